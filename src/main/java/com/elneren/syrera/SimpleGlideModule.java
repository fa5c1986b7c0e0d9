package com.elneren.syrera;

import android.content.Context;

import com.a.a.c.b.b.o;
import com.a.a.c.b_2;
import com.a.a.c_2;
import com.a.a.d_2;
import com.a.a.h_2;

public class SimpleGlideModule implements com.a.a.e.c {

    public SimpleGlideModule() {
    }

    @Override
    public void a(final Context context, final d_2 builder) {
        builder.a(b_2.PREFER_ARGB_8888);
        builder.a(new com.a.a.c.b.b.k(context, "glideCache", 1024 * 1024 * 1000));
        builder.a(new o(1024 * 1024 * 200));
    }

    @Override
    public void a(final Context context, final c_2 glide, final h_2 registry) {
    }
}
