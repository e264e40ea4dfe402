// Stand-in for an outside type that app/handler names; no member of it is called.
package H4;

public interface o_2 {
}
