// Replacement for the obfuscated image-loader callback com.a.a.b.f.a (not available here):
// a() when a load starts, b() when the image is shown, c() when it fails. d_2 calls it.
package com.a.a.b.f;

public interface a {
    void a();

    void b();

    void c();
}
