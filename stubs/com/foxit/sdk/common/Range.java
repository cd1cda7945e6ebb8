// Stand-in for Foxit PDF SDK's page range (not served here); an empty range means every page.
package com.foxit.sdk.common;

public class Range {
    public Range() {
    }
}
