// Replacement for part of the B4A runtime: the interface of B4X class instances and their base
// class holding the instance's BA. Written here from its callers.
package anywheresoftware.b4a;

public interface B4AClass {
    BA getBA();
    boolean IsInitialized();

    abstract static class ImplB4AClass implements B4AClass {
        public BA ba;
        public BA getBA() { return ba; }
        public boolean IsInitialized() { return ba != null; }
    }
}
