// Stand-in for Foxit PDF SDK's checked exception (the SDK is licence-keyed and not served here).
package com.foxit.sdk;

public class PDFException extends Exception {
    public PDFException(String message) {
        super(message);
    }
}
