package unnamed;

import c.a.a.a.z0.b.l0;
import c.t.d.k_2;

import kotlin.jvm.functions.Function0;

public final class CapturedValueSupplier extends k_2 implements Function0 {
    public final int kind;
    public final Object value;

    // Both known kinds hand back the captured value; any other kind is invalid.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The cast runs only on invoke, so a value that is not an l0 fails here rather
                // than in the constructor.
                return (l0) this.value;
            case 1:
                return (l0) this.value;
            default:
                // throw null raises a NullPointerException.
                throw null;
        }
    }

    public CapturedValueSupplier(int i, Object obj) {
        super(0);
        this.kind = i;
        this.value = obj;
    }
}
