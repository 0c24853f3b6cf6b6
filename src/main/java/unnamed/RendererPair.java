/*
 * Coordinates two Renderer objects, first and an optional second, that serve the same track slot,
 * index, of a RenderState. The states used are 0 disabled, 1 enabled and 2 started. setReady moves
 * a renderer from 2 to 1, startRendering from 1 to 2, and disable to 0. phase decides which
 * renderer is current: 2 and 5 tie to first, 3 and 4 to second. A disabled renderer whose pending
 * flag is set is flushed and paused by release. feedRenderer checks one renderer against the
 * slot's stream, then starts it, waits for it to drain, or disables it.
 */
package unnamed;

import java.util.Objects;

public final class RendererPair {
    public Object first;
    public Object second;
    /**
     * Values 2 and 5 concern first and values 3 and 4 concern second. isActiveRenderer reads first
     * for 0, 2 and 5 and second for every other value.
     */
    public int phase;
    /**
     * Cleared by release(false) once second is disabled, flushed and paused.
     */
    public boolean pendingSecond;
    /**
     * Cleared by release(true) once first is disabled, flushed and paused.
     */
    public boolean pendingFirst;
    /**
     * The slot read from RenderState.streams and from the transport's format lists.
     */
    public int index;

    /**
     * Only a started renderer (state 2) is moved back to 1 and reset. Other states are left as
     * they are.
     */
    public static void setReady(Renderer renderer) {
        if (renderer.state == 2) {
            Assertions.check(renderer.state == 2);
            renderer.state = 1;
            renderer.reset();
        }
    }

    /**
     * Both enabled (1) and started (2) count.
     */
    public static boolean isEnabled(Renderer renderer) {
        return renderer.state != 0;
    }

    public static void setStreamOffset(Renderer renderer, long j) {
        renderer.initialized = true;
        if (renderer instanceof OffsetRenderer) {
            OffsetRenderer offsetRenderer = (OffsetRenderer) renderer;
            Assertions.check(offsetRenderer.initialized);
            offsetRenderer.streamOffset = j;
        }
    }

    /**
     * Precondition: renderer belongs to this pair. If it is the clock's current params, the
     * clock's active clock is cleared and marked released. setReady must run first, so a started
     * renderer passes the state-1 check before its helper is flushed and its state set to 0. The
     * start time ends as Long.MIN_VALUE + 1.
     */
    public void disable(Renderer renderer, PlayerMediaClock playerMediaClock) {
        Assertions.check(this.first == renderer || this.second == renderer);
        if (isEnabled(renderer)) {
            if (renderer == playerMediaClock.params) {
                playerMediaClock.activeClock = null;
                playerMediaClock.params = null;
                playerMediaClock.released = true;
            }
            setReady(renderer);
            Assertions.check(renderer.state == 1);
            renderer.helper.flush();
            renderer.state = 0;
            renderer.stream = null;
            renderer.pendingStream = null;
            renderer.initialized = false;
            renderer.onRelease();
            renderer.lastCachedStream = null;
            renderer.startTimeUs = -9223372036854775807L;
        }
    }

    /**
     * Gives 0 to 2. first must be non-null, and second counts only when present.
     */
    public int countActive() {
        return (isEnabled((Renderer) this.first) ? 1 : 0) + (this.second != null && isEnabled((Renderer) this.second) ? 1 : 0);
    }

    /**
     * Returns the renderer, checking first before second, whose stream is the stream in this slot.
     * Returns null when there is no state, the slot is empty, or neither renderer matches.
     */
    public Renderer findActive(RenderState renderState) {
        if (renderState != null) {
            SampleStream sampleStream = renderState.streams[this.index];
            if (sampleStream != null) {
                if (((Renderer) this.first).stream == sampleStream) {
                    return (Renderer) this.first;
                }
                if (this.second != null && ((Renderer) this.second).stream == sampleStream) {
                    return (Renderer) this.second;
                }
            }
        }
        return null;
    }

    /**
     * A null renderer, or one with no stream, is always compatible. If it reads this slot's
     * stream, it is compatible when that stream is null or it reports isStuck, or when reuse is
     * on, the parent is ready, and it is an OffsetRenderer or SubtitleRenderer or has read up to
     * the parent's time. Otherwise it is compatible only if some ancestor's slot holds its stream,
     * compared with Objects.equals.
     */
    public boolean isCompatible(RenderState renderState, Renderer renderer) {
        int i = this.index;
        if (renderer != null) {
            SampleStream sampleStream = renderState.streams[i];
            if (renderer.stream != null) {
                if (renderer.stream == sampleStream) {
                    if (sampleStream == null || renderer.isStuck()) {
                        return true;
                    }
                    RenderState parent = renderState.parent;
                    if (renderState.config.reuse && parent != null && parent.ready && ((renderer instanceof OffsetRenderer) || (renderer instanceof SubtitleRenderer) || renderer.readPositionUs >= parent.getTimeUs())) {
                        return true;
                    }
                }
                for (RenderState ancestor = renderState.parent; ancestor != null; ancestor = ancestor.parent) {
                    if (Objects.equals(ancestor.streams[i], renderer.stream)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * first counts as finished when it is disabled or drained. second is checked only when it
     * exists and is enabled.
     */
    public boolean isReadyForEnd() {
        boolean z = !isEnabled((Renderer) this.first) || ((Renderer) this.first).isDrained();
        if (this.second != null && ((Renderer) this.second).state != 0) {
            z &= ((Renderer) this.second).isDrained();
        }
        return z;
    }

    public boolean isTransitioning() {
        return this.phase == 2 || this.phase == 5 || this.phase == 3 || this.phase == 4;
    }

    /**
     * True when a phase tied to first (2 or 5) finds first active, or a phase tied to second (3 or
     * 4) finds second active. With second null, phases 3 and 4 also give true when findActive
     * returns null, since null == null.
     */
    public boolean needsSwap(RenderState renderState) {
        boolean z;
        boolean z2;
        if (this.phase == 2 || this.phase == 5) {
            z = findActive(renderState) == this.first;
        } else {
            z = false;
        }
        if (this.phase == 3 || this.phase == 4) {
            z2 = findActive(renderState) == this.second;
        } else {
            z2 = false;
        }
        return z || z2;
    }

    public boolean hasRenderer(RenderState renderState) {
        return findActive(renderState) != null;
    }

    /**
     * In phases other than 0, 2 and 5, second must be non-null.
     */
    public boolean isActiveRenderer() {
        return (this.phase == 0 || this.phase == 2 || this.phase == 5) ? isEnabled((Renderer) this.first) : ((Renderer) this.second).state != 0;
    }

    /**
     * true targets first and false targets second. Nothing happens unless that renderer's pending
     * flag is set, and the renderer must already be disabled.
     */
    public void release(boolean z) {
        if (z) {
            if (this.pendingFirst) {
                Assertions.check(((Renderer) this.first).state == 0);
                ((Renderer) this.first).helper.flush();
                ((Renderer) this.first).pause();
                this.pendingFirst = false;
            }
        } else if (this.pendingSecond) {
            Assertions.check(((Renderer) this.second).state == 0);
            ((Renderer) this.second).helper.flush();
            ((Renderer) this.second).pause();
            this.pendingSecond = false;
        }
    }

    /**
     * Returns 1 when there is nothing to do, 3 after starting the renderer, and 0 while waiting
     * for it to drain. A disabled or absent renderer is skipped, and so is one that its phase is
     * taking off the slot. A renderer whose stream still matches the slot, on a supported slot, is
     * also left alone.
     */
    public int feedRenderer(Renderer renderer, RenderState renderState, XmlTransport xmlTransport, PlayerMediaClock playerMediaClock) {
        SampleStream[] streams = renderState.streams;
        int i = this.index;
        if (renderer == null || renderer.state == 0) {
            return 1;
        }
        if (renderer == this.first && (this.phase == 2 || this.phase == 5)) {
            return 1;
        }
        if (renderer == this.second && (this.phase == 3 || this.phase == 4)) {
            return 1;
        }
        boolean z = renderer.stream != streams[i];
        boolean supports = xmlTransport.supports(i);
        if (supports && !z) {
            return 1;
        }
        if (!renderer.initialized) {
            FormatList formatList = ((FormatList[]) xmlTransport.formats)[i];
            // A missing format list gives an empty array instead of failing.
            FormatInfo[] formats = new FormatInfo[(formatList != null ? formatList.length() : 0)];
            for (int i2 = 0; i2 < formats.length; i2++) {
                formats[i2] = formatList.get(i2);
            }
            renderer.start(formats, streams[i], renderState.getTimeUs(), renderState.offset, renderState.config.mode);
            return 3;
        }
        // An initialized renderer is disabled only once it has drained. Until then 0 is returned
        // and the call can be repeated.
        if (!renderer.isDrained()) {
            return 0;
        }
        disable(renderer, playerMediaClock);
        // After disabling, the renderer is also released when the slot is unsupported or a
        // transition phase is running. 1 is returned either way.
        if (!supports || isTransitioning()) {
            release(renderer == this.first);
            return 1;
        }
        return 1;
    }

    /**
     * Releases each renderer of the pair that is now disabled. release skips any whose pending
     * flag is not set.
     */
    public void updateActive() {
        if (!isEnabled((Renderer) this.first)) {
            release(true);
        }
        if (this.second == null) {
            return;
        }
        if (((Renderer) this.second).state != 0) {
            return;
        }
        release(false);
    }

    /**
     * Starts at most one renderer per call: first, when it is enabled and the phase is not 5, or
     * else second, when it is enabled and the phase is not 4. The state becomes 2 before resume is
     * called.
     */
    public void startRendering() {
        if (((Renderer) this.first).state == 1 && this.phase != 5) {
            Assertions.check(((Renderer) this.first).state == 1);
            ((Renderer) this.first).state = 2;
            ((Renderer) this.first).resume();
        } else if (this.second != null && ((Renderer) this.second).state == 1 && this.phase != 4) {
            Assertions.check(((Renderer) this.second).state == 1);
            ((Renderer) this.second).state = 2;
            ((Renderer) this.second).resume();
        }
    }
}
