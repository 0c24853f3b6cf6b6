/*
 * Native command builder whose Add methods return long codes and whose PopAll drains the buffered
 * bytes. The builder is shared through one lazily created instance.
 */
package com.bixolon.commonlib.emul;

/**
 * The SLCSEmul class
 */
public class SLCSEmul {

    public native long AddDirectCommand(String strASCII, boolean isMultiLines);

    public native long AddGetInformation(int info);

    public native byte[] PopAll();

    public volatile static SLCSEmul instance = null;

    /**
     * Call to get instance of SLCSEmul class
     *
     * @return (SLCSEmul.class) : SLCSEmul class instance
     */
    public static SLCSEmul getInstance() {
        // Double-checked locking: because the field is volatile, this unlocked check lets calls
        // after creation skip the synchronized block.
        if (instance == null) {
            synchronized (SLCSEmul.class) {
                if (instance == null) {
                    instance = new SLCSEmul();
                }
            }
        }
        return instance;
    }
}
