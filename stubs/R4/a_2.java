// Stand-in for an outside type that app/handler names; no member of it is called.
package R4;

public interface a_2 {
}
