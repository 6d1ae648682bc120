// Stand-in for np.dcc.protect.EntryPoint, a loader of native method bodies that are not in the repository: it does nothing.
package np.dcc.protect;

public final class EntryPoint {
    private EntryPoint() {
    }

    public static void stub(int classIndex) {
    }
}
