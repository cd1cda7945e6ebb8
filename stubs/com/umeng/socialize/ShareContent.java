// Stand-in for UMeng share's per-platform content (the UMeng SDK is not served here): the media to
// share, in the public field the tree sets.
package com.umeng.socialize;

import com.umeng.socialize.media.ShareMedia;

public class ShareContent {
    public ShareMedia mMedia;
}
