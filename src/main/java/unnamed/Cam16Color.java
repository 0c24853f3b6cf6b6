package unnamed;

import android.graphics.Color;

public final class Cam16Color {
    /**
     * astar and bstar are M*·cos(h) and M*·sin(h), which places the compressed colorfulness M* on
     * the hue angle.
     */
    public final float astar;
    public final float bstar;
    /**
     * brightness holds 1.7·J/(1+0.007·J) of the lightness J; at J = 50 that is 85/1.35 ≈ 62.96.
     */
    public final float brightness;
    public final float chroma;
    public final float hue;
    public final float lightness;

    public Cam16Color(float hue, float chroma, float lightness, float brightness, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.brightness = brightness;
        this.astar = astar;
        this.bstar = bstar;
    }

    public static Cam16Color fromArgb(int argb) {
        // These are fixed viewing conditions, and fromJch reads the same instance.
        sm6 viewingConditions = sm6.k;
        float red = Cam16Matrices.linearize(Color.red(argb));
        float green = Cam16Matrices.linearize(Color.green(argb));
        float blue = Cam16Matrices.linearize(Color.blue(argb));
        // linear sRGB -> XYZ
        float[][] srgbToXyz = Cam16Matrices.SRGB_TO_XYZ;
        float[] xRow = srgbToXyz[0];
        float x = xRow[0] * red + xRow[1] * green + xRow[2] * blue;
        float[] yRow = srgbToXyz[1];
        float y = yRow[0] * red + yRow[1] * green + yRow[2] * blue;
        float[] zRow = srgbToXyz[2];
        float z = red * zRow[0] + green * zRow[1] + blue * zRow[2];
        // XYZ -> CAM16 RGB
        float[][] xyzToCam16Rgb = Cam16Matrices.XYZ_TO_CAM16RGB;
        float[] rRow = xyzToCam16Rgb[0];
        float rC = rRow[0] * x + rRow[1] * y + rRow[2] * z;
        float[] gRow = xyzToCam16Rgb[1];
        float gC = gRow[0] * x + gRow[1] * y + gRow[2] * z;
        float[] bRow = xyzToCam16Rgb[2];
        float bC = x * bRow[0] + y * bRow[1] + z * bRow[2];
        float[] rgbD = viewingConditions.g;
        float flRoot = viewingConditions.i;
        float exponentZ = viewingConditions.d;
        float aw = viewingConditions.a;
        // Each CAM16 channel is scaled by its own factor from g before compression.
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        float fl = viewingConditions.h;
        // Compression works on the magnitude and restores the sign afterwards, so negative
        // channels stay negative; 400·x/(x+27.13) maps x = 27.13 to 200 and approaches 400 as x
        // grows.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        // opponent color dimensions
        float a = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0F;
        float b = (float) (rA + gA - bA * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        float u = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
        // atan2 yields −180..180 degrees, and negatives move up by 360 so hue lies in [0, 360);
        // for example −30 becomes 330.
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        float lightness = (float) Math.pow(p2 * viewingConditions.b / aw, viewingConditions.j * exponentZ) * 100.0F;
        Math.sqrt(lightness / 100.0F);
        float awPlus4 = aw + 4.0F;
        // Hues below 20.14 are shifted up by 360 for the eccentricity term; cosine has a 360°
        // period, so the value equals the unshifted form that toArgb uses.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * viewingConditions.e * viewingConditions.c * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.f), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma is alpha scaled by the square root of lightness/100, so a lightness of 0 gives
        // chroma 0 at any hue.
        float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
        Math.sqrt(alpha * exponentZ / awPlus4);
        // M* = ln(1 + 0.0228·M)·43.85965, where 43.85965 is 1/0.0228 and M is chroma scaled by
        // sm6.k.i; chroma 0 gives M* 0 and so astar = bstar = 0.
        float mStar = (float) Math.log(flRoot * chroma * 0.0228F + 1.0F) * 43.85965F;
        float astar = mStar * (float) Math.cos(hueRadians);
        float bstar = mStar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), astar, bstar);
    }

    /**
     * Hue is stored exactly as passed, without wrapping into [0, 360).
     */
    public static Cam16Color fromJch(float lStar, float chroma, float hue) {
        sm6 viewingConditions = sm6.k;
        float exponentZ = viewingConditions.d;
        double lightnessRatio = lStar / 100.0;
        Math.sqrt(lightnessRatio);
        float awPlus4 = viewingConditions.a + 4.0F;
        float flRootChroma = viewingConditions.i * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(lightnessRatio) * viewingConditions.d / awPlus4);
        // This uses the same M* formula as fromArgb, so astar and bstar agree with a fromArgb
        // instance of equal chroma and hue.
        float mStar = (float) Math.log(flRootChroma * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mStar * (float) Math.cos(hueRadians);
        float bstar = mStar * (float) Math.sin(hueRadians);
        return new Cam16Color(hue, chroma, lStar, 1.7F * lStar / (0.007F * lStar + 1.0F), astar, bstar);
    }

    public final int toArgb(sm6 viewingConditions) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        float alpha;
        // Chroma or lightness 0 forces alpha to 0, which avoids dividing by the square root of
        // zero.
        if (chroma != 0.0 && lightness != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightness / 100.0);
        } else {
            alpha = 0.0F;
        }
        float n = viewingConditions.f;
        float fl = viewingConditions.h;
        // This undoes alpha = factor·t^0.9 from fromArgb; 1.1111 is 1/0.9.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, n), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // The lightness power from fromArgb is inverted here to recover the achromatic response,
        // and p2 then divides out the factor b.
        float ac = viewingConditions.a * (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.d / viewingConditions.j);
        float p1 = eHue * 3846.1538F * viewingConditions.e * viewingConditions.c;
        float p2 = ac / viewingConditions.b;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // gamma recovers the opponent-axis magnitude from t, the hue sine and cosine, and p2; t =
        // 0 gives gamma 0, so a and b vanish and all three channels equal p2·460/1403.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Inverse compression computes |x|·27.13/(400−|x|), raises it to 1/0.42 (2.3809...),
        // restores the sign and multiplies by 100/fl; a magnitude above 400 makes the base
        // negative, and max clamps it to 0.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float signum = Math.signum(rA);
        float flScale = 100.0F / fl;
        float rC = signum * flScale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flScale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flScale * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = viewingConditions.g;
        // This divides by the same per-channel factors that fromArgb multiplied by.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        // CAM16 RGB -> XYZ
        float[][] cam16RgbToXyz = Cam16Matrices.CAM16RGB_TO_XYZ;
        float[] xRow = cam16RgbToXyz[0];
        float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
        float[] yRow = cam16RgbToXyz[1];
        float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
        float[] zRow = cam16RgbToXyz[2];
        float z = rF * zRow[0] + gF * zRow[1] + bF * zRow[2];
        // The XYZ triple goes to ColorConverter.linearRgbToArgb for the final packing.
        return ColorConverter.linearRgbToArgb(x, y, z);
    }
}
