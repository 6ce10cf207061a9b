package com.mivorio.dev706007.app771859;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(GlideBuilder builder) {
        // Glide is asked to prefer 32-bit ARGB_8888 bitmaps when decoding.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
