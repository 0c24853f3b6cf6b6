package unnamed;

import java.io.ByteArrayOutputStream;

public abstract class EscPosCommands {
    public static String initCommand() {
        String prefix = String.valueOf('\u001b') + "";
        return new StringBuilder(prefix).append(String.valueOf('\u001d')).append(String.valueOf('V'))
                .append(String.valueOf('\u0001')).append("\r").toString();
    }

    public static String fontCommand(int i) {
        return "" + '\u001b' + "!" + (char) i;
    }

    public static String escPrefix() {
        return "" + '\u001b';
    }

    public static String escCharCommand(int i) {
        return "" + '\u001b' + (char) i + "\r";
    }

    public static byte[] emphasisOnCommand() {
        byte[] bArr = new byte[3];
        bArr[0] = 27;
        bArr[1] = 69;
        bArr[2] = 1;
        return bArr;
    }

    public static byte[] emptyBytes() {
        return new byte[]{};
    }

    public static byte[] qrCodeCommand(String str) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byteArrayOutputStream.write(new byte[]{});
            byteArrayOutputStream.write(new byte[]{});
            byteArrayOutputStream.write(qrDataBytes(str));
            byteArrayOutputStream.write(new byte[]{29, 40, 107, 3, 0, 49, 81, 48, 10});
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static byte[] qrDataBytes(String str) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] bytes = str.getBytes("");
            int i = 7092;
            int length = bytes.length + 3;
            if (length <= 7092) {
                i = length;
            }
            byteArrayOutputStream.write(29);
            byteArrayOutputStream.write(40);
            byteArrayOutputStream.write(107);
            byteArrayOutputStream.write((byte) i);
            byteArrayOutputStream.write((byte) (i >> 8));
            byteArrayOutputStream.write(49);
            byteArrayOutputStream.write(80);
            byteArrayOutputStream.write(48);
            for (int i2 = 0; i2 < bytes.length && i2 < i; i2++) {
                byteArrayOutputStream.write(bytes[i2]);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }
}
