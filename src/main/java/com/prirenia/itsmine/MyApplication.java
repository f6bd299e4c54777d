package com.prirenia.itsmine;

import android.app.Application;

import com.d.a.a.b.a.g;
import com.d.a.b.a.m;
import com.d.a.b.c_2;
import com.d.a.b.e_2;
import com.d.a.c.d_2;

import java.io.File;

public class MyApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    File cacheDir = d_2.a(this, com.prirenia.itsmine.api.ApiEndpoints.EMPTY + getApplicationContext().getExternalCacheDir());
    e_2 config = new e_2.a_2(this).
        a(480, 800).
        a(3).
        b(3).
        a().
        a(new g(2 * 1024 * 1024)).
        c(2 * 1024 * 1024).
        e(50 * 1024 * 1024).
        a(new com.d.a.a.a.b.c_2()).
        a(m.LIFO).
        f(100).
        a(new com.d.a.a.a.a.d_2(cacheDir)).
        a(c_2.t()).
        a(new com.d.a.b.d.a_2(this, 5*1000, 30*1000)).
        b().
        c();
    com.d.a.b.d_2.a().a(config);
  }
}
