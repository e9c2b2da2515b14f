package com.koushikdutta.async.http.cache;

final class Objects_2 {
    private Objects_2() {}

    public static boolean equal(Object a, Object b) {
        // Two nulls count as equal; otherwise a non-null a decides through equals.
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
