// Stand-in for Foxit PDF SDK's FDF (form and annotation data) document (not served here). It reads
// the file it is given, failing with PDFException where the file can't be read; delete() lets the
// data go.
package com.foxit.sdk.fdf;

import com.foxit.sdk.PDFException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FDFDoc {

    private final String path;
    private byte[] data;

    public FDFDoc(String path) throws PDFException {
        this.path = path;
        try {
            this.data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            throw new PDFException("cannot read FDF file " + path + ": " + e.getMessage());
        }
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }

    public void delete() {
        data = null;
    }
}
