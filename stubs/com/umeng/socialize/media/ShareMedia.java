// Stand-in (UMeng share is not served here): the common type of what can be shared, an image
// (UMImage) or a web page (UMWeb), as ShareContent.mMedia and ShareAction.withMedia take them.
package com.umeng.socialize.media;

public abstract class ShareMedia {
}
