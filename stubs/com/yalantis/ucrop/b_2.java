// Stand-in for uCrop's UCrop builder (the shrunk build calls it com.yalantis.ucrop.b_2): the crop intent and its options.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class b_2 {
    /** The intent that starts UCropActivity; carries the source and destination Uris. */
    public Intent a;
    /** Crop options, copied into the intent by the caller. */
    public Bundle b;

    public b_2(Uri source, Uri destination) {
        a = new Intent();
        b = new Bundle();
        a.putExtra("com.yalantis.ucrop.InputUri", source);
        a.putExtra("com.yalantis.ucrop.OutputUri", destination);
    }
}
