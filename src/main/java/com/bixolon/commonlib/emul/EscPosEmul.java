/*
 * Native command buffer that can be cleared, or drained as bytes through PopAll.
 */
package com.bixolon.commonlib.emul;

/**
 * The EscPosEmul class
 */
public class EscPosEmul {

    public native long AddUSUSg_GetConnectionInterval();

    public native void BufferClear();

    public native byte[] PopAll();
}
