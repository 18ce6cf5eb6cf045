// Stand-in for the native bridge that runs hidden method bodies: it runs none of them.
package yaq;

public class gdtadv {
    public static Object getobjresult(int id, int isStatic, Object... args) {
        return null;
    }

    public static void getVresult(int id, int isStatic, Object... args) {
    }

    public static int getIresult(int id, int isStatic, Object... args) {
        return 0;
    }
}
