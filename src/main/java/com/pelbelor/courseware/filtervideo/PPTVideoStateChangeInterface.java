package com.pelbelor.courseware.filtervideo;

/** A party told when a slide video changes state (nothing implements or calls it yet). */
public interface PPTVideoStateChangeInterface {
}
