// Plain stand-in for Foxit PDF SDK's document (the licence-keyed engine is not served here). It
// keeps the bytes and the password it was given; load() checks the bytes begin with a PDF header
// and counts the page objects ("/Type /Page") written in them plainly (pages kept in compressed
// object streams are not seen). A document with an /Encrypt entry needs a password and is refused
// (this stand-in decrypts nothing). Pages carry no parsed annotations. importFromFDF keeps the FDF
// documents it was given.
package com.foxit.sdk.pdf;

import com.foxit.sdk.PDFException;
import com.foxit.sdk.common.Range;
import com.foxit.sdk.fdf.FDFDoc;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFDoc {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private static final Pattern ENCRYPT = Pattern.compile("/Encrypt(?![A-Za-z])");

    private final byte[] data;
    private byte[] password;
    private boolean loaded;
    private final List<PDFPage> pages = new ArrayList<>();
    private final List<FDFDoc> importedFdf = new ArrayList<>();

    public PDFDoc(byte[] data) {
        this.data = data;
    }

    public void load(byte[] password) throws PDFException {
        this.password = password;
        String text = new String(data == null ? new byte[0] : data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new PDFException("not a PDF document");
        }
        if (ENCRYPT.matcher(text).find()) {
            throw new PDFException(password == null || password.length == 0
                    ? "the document needs a password" : "the document is encrypted; it is not decrypted here");
        }
        pages.clear();
        Matcher m = PAGE_OBJECT.matcher(text);
        while (m.find()) {
            pages.add(new PDFPage(this, pages.size()));
        }
        loaded = true;
    }

    public int getPageCount() throws PDFException {
        checkLoaded();
        return pages.size();
    }

    public PDFPage getPage(int index) throws PDFException {
        checkLoaded();
        if (index < 0 || index >= pages.size()) {
            throw new PDFException("no page " + index + " in a document of " + pages.size());
        }
        return pages.get(index);
    }

    public void importFromFDF(FDFDoc fdf, int types, Range range) throws PDFException {
        checkLoaded();
        importedFdf.add(fdf);
    }

    public byte[] getPassword() {
        return password;
    }

    public List<FDFDoc> getImportedFdf() {
        return Collections.unmodifiableList(importedFdf);
    }

    private void checkLoaded() throws PDFException {
        if (!loaded) {
            throw new PDFException("document not loaded");
        }
    }
}
