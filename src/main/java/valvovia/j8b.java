/*
 * Mutable builder holding twelve parts, four each of pqd, d02 and gf4, which a() copies into a new
 * k8b.
 */
package valvovia;

public final class j8b {
    public pqd a;
    public pqd b;
    public pqd c;
    public pqd d;
    public d02 e;
    public d02 f;
    public d02 g;
    public d02 h;
    public gf4 i;
    public gf4 j;
    public gf4 k;
    public gf4 l;

    /**
     * Defaults are a new kja for a–d, r(0.0f) for e–h and gf4(0) for i–l, each a separate
     * instance.
     */
    public j8b() {
        this.a = new kja();
        this.b = new kja();
        this.c = new kja();
        this.d = new kja();
        this.e = new r(0.0f);
        this.f = new r(0.0f);
        this.g = new r(0.0f);
        this.h = new r(0.0f);
        this.i = new gf4(0);
        this.j = new gf4(0);
        this.k = new gf4(0);
        this.l = new gf4(0);
    }

    public final k8b a() {
        int i = 0;
        // Only references are copied, so the model shares its part objects with this builder, and
        // two calls to a() give models that share them as well.
        k8b model = new k8b(i);
        model.a = this.a;
        model.b = this.b;
        model.c = this.c;
        model.d = this.d;
        model.e = this.e;
        model.f = this.f;
        model.g = this.g;
        model.h = this.h;
        model.i = this.i;
        model.j = this.j;
        model.k = this.k;
        model.l = this.l;
        return model;
    }

    /**
     * e through h each get their own new r(f), so b(8f) sets all four to r(8f); the other eight
     * fields are left unchanged.
     */
    public final void b(float f) {
        this.e = new r(f);
        this.f = new r(f);
        this.g = new r(f);
        this.h = new r(f);
    }

    // leaves every field unset
    public j8b(int i) {
    }
}
