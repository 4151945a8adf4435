package com.privilin.lumos.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor writes GlideApp from it.
 */
@GlideModule
public class LumosGlideModule extends AppGlideModule {
}
