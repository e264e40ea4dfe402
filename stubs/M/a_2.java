// Stand-in for the host app's colour helpers, which no registry serves: HSL conversion and alpha.
package M;

public final class a_2 {
    /** Fills hsl with the colour's hue (0..360), saturation and lightness (0..1). */
    public static void d(int color, float[] hsl) {
        float r = ((color >> 16) & 0xFF) / 255f, g = ((color >> 8) & 0xFF) / 255f, b = (color & 0xFF) / 255f;
        float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b)), delta = max - min;
        float h;
        if (delta == 0) h = 0;
        else if (max == r) h = ((g - b) / delta + 6) % 6;
        else if (max == g) h = (b - r) / delta + 2;
        else h = (r - g) / delta + 4;
        hsl[0] = h * 60;
        hsl[2] = (max + min) / 2;
        hsl[1] = delta == 0 ? 0 : delta / (1 - Math.abs(2 * hsl[2] - 1));
    }

    /** Turns hsl back into an opaque colour, each channel clamped to 0..255. */
    public static int a(float[] hsl) {
        float c = (1 - Math.abs(2 * hsl[2] - 1)) * hsl[1];
        float x = c * (1 - Math.abs(hsl[0] / 60 % 2 - 1));
        float m = hsl[2] - c / 2;
        float[] rgb;
        switch ((int) (hsl[0] / 60) % 6) {
            case 0: rgb = new float[] {c, x, 0}; break;
            case 1: rgb = new float[] {x, c, 0}; break;
            case 2: rgb = new float[] {0, c, x}; break;
            case 3: rgb = new float[] {0, x, c}; break;
            case 4: rgb = new float[] {x, 0, c}; break;
            default: rgb = new float[] {c, 0, x};
        }
        int color = 0xFF000000;
        for (int i = 0; i < 3; i++) {
            color |= Math.max(0, Math.min(255, Math.round((rgb[i] + m) * 255))) << (16 - 8 * i);
        }
        return color;
    }

    /** The colour with the given alpha (0..255). */
    public static int j(int color, int alpha) {
        return (color & 0xFFFFFF) | (alpha << 24);
    }
}
