// Members of unnamed.EventHandler that serve copied library internals (ExoPlayer/media3 Matroska EBML reader, RecyclerView child detach, NestedScrollView fling, PDF viewer library callbacks, Jackson annotation dispatch); kept as written, not built.
// from class header
public final class EventHandler implements DialogCallback, SingleObserver, LifecycleListener, ErrorListener2, EventCallback, ResultListener4, ActivityResultCallback, SelectionCallback {
// from detachChild
  /**
   * The adapter is told the view is being detached and its animation is cleared before the view is
   * removed. The removal at index happens even when there is no child there.
   */
  public void detachChild(int index) {
    RecyclerView recyclerView = (RecyclerView) target;
    View child = recyclerView.getChildAt(index);
    if (child != null) {
      BaseViewHolder holder = RecyclerView.M(child);
      adapter viewAdapter = recyclerView.y0;
      if (viewAdapter != null && holder != null) {
        viewAdapter.onViewDetached(holder);
      }
      child.clearAnimation();
    }
    recyclerView.removeViewAt(index);
  }
// from onElementStart
  /**
   * Called when a container element starts. It resets the state that the element's children fill
   * in, so values from the previous element of the same id do not leak into the next one.
   */
  public void onElementStart(int id, long contentPosition, long contentSize) throws BaseException {
    ExtractorF extractor = (ExtractorF) target;
    // getClass() is used only as a null check: it throws NullPointerException if no output has
    // been set.
    extractor.output.getClass();
    switch (id) {
      case 128:
        extractor.requireChapter(id).title = null;
        extractor.requireChapter(id).language = null;
        return;
      case 160:
        extractor.blockHasReferenceBlock = false;
        extractor.discardPadding = 0L;
        return;
      case 174: {
        TrackEntry track = new TrackEntry();
        // -1 marks "not given in the file". The non-negative defaults (1 channel, 8000 Hz, "eng",
        // luminance 1000 and 200) are used when the element is absent.
        track.width = -1;
        track.height = -1;
        track.bitsPerChannel = -1;
        track.displayWidth = -1;
        track.displayHeight = -1;
        track.displayUnit = 0;
        track.projectionType = -1;
        track.projectionPoseYaw = 0.0F;
        track.projectionPosePitch = 0.0F;
        track.projectionPoseRoll = 0.0F;
        track.projectionData = null;
        track.stereoMode = -1;
        track.colorSpace = -1;
        track.colorTransfer = -1;
        track.colorRange = -1;
        track.maxContentLuminance = 1000;
        track.maxFrameAverageLuminance = 200;
        track.primaryRChromaticityX = -1.0F;
        track.primaryRChromaticityY = -1.0F;
        track.primaryGChromaticityX = -1.0F;
        track.primaryGChromaticityY = -1.0F;
        track.primaryBChromaticityX = -1.0F;
        track.primaryBChromaticityY = -1.0F;
        track.whitePointChromaticityX = -1.0F;
        track.whitePointChromaticityY = -1.0F;
        track.maxMasteringLuminance = -1.0F;
        track.minMasteringLuminance = -1.0F;
        track.channelCount = 1;
        track.audioBitDepth = -1;
        track.pcmEncoding = -1;
        track.sampleRate = 8000;
        track.codecDelayNs = 0L;
        track.seekPreRollNs = 0L;
        track.configured = false;
        track.flagDefault = true;
        track.language = "eng";
        extractor.currentTrack = track;
        // isWebm is copied from the doc type string handled in onStringElement, so that element
        // has to be seen before any track starts.
        track.isWebm = extractor.isWebm;
        return;
      }
      case 182: {
        Chapter chapter = new Chapter();
        // Long.MIN_VALUE + 1 marks a chapter time that has not been set.
        chapter.timeStart = -9223372036854775807L;
        chapter.timeEnd = -9223372036854775807L;
        extractor.currentChapter = chapter;
        return;
      }
      case 183:
        // Cue fields are filled only until cuesParsed is set. After that, further cue elements are
        // ignored.
        if (!extractor.cuesParsed) {
          extractor.requireCues(id);
          extractor.cueTrack = -1;
          extractor.cueClusterPosition = -1L;
          extractor.cueRelativePosition = -1L;
        }
        return;
      case 187:
        if (!extractor.cuesParsed) {
          extractor.requireCues(id);
          extractor.cueTimeUs = -9223372036854775807L;
        }
        return;
      case 19899:
        extractor.seekEntryId = -1;
        extractor.seekEntryPosition = -1L;
        return;
      case 20533:
        extractor.requireTrack(id);
        extractor.currentTrack.hasContentEncryption = true;
        return;
      case 408125543: {
        long segmentPosition = extractor.segmentContentPosition;
        // Only one segment is allowed. Seeing the same start position again is accepted, but a
        // different one throws.
        if (segmentPosition != -1L && segmentPosition != contentPosition) {
          throw BaseException.create(null, "Multiple Segment elements not supported");
        }
        extractor.segmentContentPosition = contentPosition;
        extractor.segmentContentSize = contentSize;
        return;
      }
      case 475249515:
        if (!extractor.cuesParsed) {
          extractor.cuesStarted = true;
        }
        return;
      case 524531317:
        // While a cues position is known and no seek map has been sent, the cluster is not
        // started. seekForCues asks for the cues to be read first.
        if (extractor.cuesContentPosition != -1L && !extractor.seekMapSent) {
          extractor.seekForCues = true;
          return;
        }
        extractor.beginCluster();
        return;
      default:
        return;
    }
  }
// from onStringElement
  public void onStringElement(int id, String value) throws BaseException {
    ExtractorF extractor = (ExtractorF) target;
    switch (id) {
      case 133:
        extractor.requireChapter(id).title = value;
        return;
      case 134:
        extractor.requireTrack(id);
        extractor.currentTrack.codecId = value;
        return;
      case 17026:
        // The doc type is matched case-sensitively. Any value other than these two, including
        // null, throws.
        if (!"webm".equals(value) && !"matroska".equals(value)) {
          throw BaseException.create(null, "DocType " + value + " not supported");
        }
        extractor.isWebm = value.equals("webm");
        return;
      case 17276:
        extractor.requireChapter(id).language = value;
        return;
      case 21358:
        extractor.requireTrack(id);
        extractor.currentTrack.name = value;
        return;
      case 2274716:
        extractor.requireTrack(id);
        extractor.currentTrack.language = value;
        return;
      default:
        return;
    }
  }
// from onStart
  @Override
  public void onStart() {
    byte kind = this.kind;
  }
// from onFinish
  @Override
  public void onFinish() {
  }
// from onPageChanged
  @Override
  public void onPageChanged(int i) {
    PdfViewerActivity pdfViewerActivity = (PdfViewerActivity) target;
    boolean staticFlag = PdfViewerActivity.d1;
    pdfViewerActivity.y(true);
  }
// from onMessage
  @Override
  public void onMessage(String string) {
    Activity activity = (PdfViewerActivity) target;
    activity.runOnUiThread(new ActionRunnable(activity, string, (byte) 0));
  }
// from onScroll
  /**
   * Zero velocity returns false and leaves the view alone. Otherwise the running scroll animation
   * is stopped before the new velocity is applied.
   */
  @Override
  public boolean onScroll(float velocity) {
    boolean started;
    if (velocity == 0.0F) {
      started = false;
    } else {
      started = true;
    }

    if (started) {
      stopScrolling();
      ((NestedScrollView) target).j((int) velocity);
    }

    return started;
  }
// from getScrollFactor
  @Override
  public float getScrollFactor() {
    // The factor is negated before being returned.
    return -((NestedScrollView) target).getVerticalScrollFactorCompat();
  }
// from onRefresh
  @Override
  public void onRefresh() {
  }
// from stopScrolling
  @Override
  public void stopScrolling() {
    ((NestedScrollView) target).M.abortAnimation();
  }
// from onPrepared
  @Override
  public void onPrepared() {
    PdfViewerActivity pdfViewerActivity = (PdfViewerActivity) target;
    boolean staticFlag = PdfViewerActivity.d1;
    pdfViewerActivity.y(true);
    pdfViewerActivity.A(false);
  }
// from onSizeChanged
  @Override
  public void onSizeChanged(int i, int i2) {
  }
// from onDispatch
  @Override
  public Object onDispatch(AnnotatedMember annotatedMember) {
    return ((ContextHolder2) target).delegate.dispatch(annotatedMember);
  }
// from readBlock
  /**
   * Reads the body of a binary element. For ids 161 and 163 the progress is kept on the extractor
   * (blockState 0 = nothing read, 1 = track number read, 2 = header and sample sizes known, plus
   * blockSampleIndex), so a call that starts with blockState 1 or 2 skips the steps already done
   * instead of reading them again.
   */
  public void readBlock(int id, int contentSize, PeekableInput input) throws BaseException {
    ExtractorF extractor = (ExtractorF) target;
    VarintReader varintReader = extractor.varintReader;
    SparseArray tracks = extractor.tracks;
    ByteHolder seekIdBytes = extractor.seekIdBytes;
    ByteHolder scratch = extractor.scratch;
    if (id == 161 || id == 163) {
      if (extractor.blockState == 0) {
        // The track number is a varint of at most 8 bytes. Its length is kept because every later
        // "rest of the body" size has to subtract it.
        extractor.blockTrackNumber = (int) varintReader.readUnsignedVarint(input, false, true, 8);
        extractor.blockTrackNumberLength = varintReader.lastLength;
        extractor.blockDurationUs = -9223372036854775807L;
        extractor.blockState = 1;
        // The scratch buffer is emptied here because all later readScratch calls pass a total
        // length counted from the first header byte (3, 4, headerSize + 1), and the code indexes
        // scratch.data by those absolute positions.
        scratch.reset(0);
      }
      TrackEntry track = (TrackEntry) tracks.get(extractor.blockTrackNumber);
      // An unknown track number skips the rest of the body and resets blockState, so the next
      // block starts from a clean state.
      if (track == null) {
        input.skipFully(contentSize - extractor.blockTrackNumberLength);
        extractor.blockState = 0;
        return;
      }
      track.trackOutput.getClass();
      if (extractor.blockState == 1) {
        extractor.readScratch(input, 3);
        // Bits 1 and 2 of the flags byte select the lacing: 0 none, 1 and 3 have their own size
        // encodings below, 2 gives equal sizes, and anything else is rejected.
        int lacing = (scratch.data[2] & 6) >> 1;
        if (lacing == 0) {
          extractor.blockSampleCount = 1;
          int[] sampleSizes = extractor.blockSampleSizes;
          if (sampleSizes == null) {
            sampleSizes = new int[1];
          } else if (sampleSizes.length < 1) {
            // The size array is reused across blocks and only grows, to at least double its
            // length, so it can be longer than blockSampleCount. Only the first blockSampleCount
            // entries are valid.
            sampleSizes = new int[Math.max(sampleSizes.length * 2, 1)];
          }
          extractor.blockSampleSizes = sampleSizes;
          // With no lacing there is a single sample filling the rest of the body. For example,
          // contentSize 1000 with a 1-byte track number gives 1000 - 1 - 3 = 996.
          sampleSizes[0] = contentSize - extractor.blockTrackNumberLength - 3;
        } else {
          extractor.readScratch(input, 4);
          // The lace count byte holds the sample count minus one, so 0 means 1 sample and 255
          // means 256.
          int sampleCount = (scratch.data[3] & 0xff) + 1;
          extractor.blockSampleCount = sampleCount;
          int[] sampleSizes = extractor.blockSampleSizes;
          if (sampleSizes == null) {
            sampleSizes = new int[sampleCount];
          } else if (sampleSizes.length < sampleCount) {
            sampleSizes = new int[Math.max(sampleSizes.length * 2, sampleCount)];
          }
          extractor.blockSampleSizes = sampleSizes;
          if (lacing != 2) {
            if (lacing == 1) {
              // Xiph lacing: each size is a run of bytes, 255 means the size continues
              int sampleIndex = 0;
              int totalSize = 0;
              int headerSize = 4;
              int lastIndex;
              int[] currentSizes;
              while (true) {
                lastIndex = extractor.blockSampleCount - 1;
                currentSizes = extractor.blockSampleSizes;
                // Only the first count - 1 sizes are stored in the header. The last one is
                // whatever remains of the body.
                if (sampleIndex >= lastIndex) {
                  break;
                }
                currentSizes[sampleIndex] = 0;
                while (true) {
                  int nextHeaderSize = headerSize + 1;
                  extractor.readScratch(input, nextHeaderSize);
                  int byteValue = scratch.data[headerSize] & 0xff;
                  int size = extractor.blockSampleSizes[sampleIndex] += byteValue;
                  // A 255 byte adds 255 and continues the same size. Bytes 255, 10 give a size of
                  // 265 and use 2 header bytes.
                  if (byteValue != 255) {
                    totalSize += size;
                    sampleIndex++;
                    headerSize = nextHeaderSize;
                    break;
                  }
                  headerSize = nextHeaderSize;
                }
              }
              // headerSize covers the 4 fixed bytes plus every lace byte read. Example:
              // contentSize 1000, track number length 1, headerSize 6, first sizes totalling 400:
              // the last size is 1000 - 1 - 6 - 400 = 593.
              currentSizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize;
            } else {
              if (lacing != 3) {
                throw BaseException.create(null, "Unexpected lacing value: " + lacing);
              }
              // EBML lacing: first size is a varint, the rest are signed differences
              int sampleIndex = 0;
              int totalSize = 0;
              int headerSize = 4;
              int lastIndex;
              int[] currentSizes;
              while (true) {
                lastIndex = extractor.blockSampleCount - 1;
                currentSizes = extractor.blockSampleSizes;
                if (sampleIndex >= lastIndex) {
                  break;
                }
                currentSizes[sampleIndex] = 0;
                int readPosition = headerSize + 1;
                extractor.readScratch(input, readPosition);
                // A zero first byte has no marker bit, so its length cannot be found. Because a
                // nonzero byte always has a set bit among its 8, the loop below always finds one.
                if (scratch.data[headerSize] == 0) {
                  throw BaseException.create(null, "No valid varint length mask found");
                }
                int lengthIndex = 0;
                int endPosition;
                long value;
                while (true) {
                  if (lengthIndex >= 8) {
                    value = 0L;
                    endPosition = readPosition;
                    break;
                  }
                  // The position of the highest set bit gives the number of extra bytes that
                  // follow: a top bit of 0x80 means 0 extra bytes, 0x40 means 1, and so on.
                  int mask = 1 << 7 - lengthIndex;
                  if ((scratch.data[headerSize] & mask) == 0) {
                    lengthIndex++;
                    continue;
                  }
                  endPosition = readPosition + lengthIndex;
                  extractor.readScratch(input, endPosition);
                  // The marker bit is removed before the extra bytes are appended in big-endian
                  // order.
                  value = ~mask & (scratch.data[headerSize] & 0xff);
                  for (; readPosition < endPosition; readPosition++) {
                    value = value << 8 | scratch.data[readPosition] & 0xff;
                  }
                  if (sampleIndex > 0) {
                    // Every size after the first is a signed difference, stored with a bias of
                    // 2^(7n+6) - 1 for n extra bytes. With one byte the bias is 63, so 0xC1 (value
                    // 65) decodes to +2. With two bytes the bias is 8191.
                    value -= (1L << lengthIndex * 7 + 6) - 1L;
                  }
                  break;
                }
                // The decoded value must fit in an int before the cast, otherwise it would wrap
                // silently.
                if (value < -2147483648L || value > 2147483647L) {
                  throw BaseException.create(null, "EBML lacing sample size out of range.");
                }
                int size = (int) value;
                int[] blockSizes = extractor.blockSampleSizes;
                if (sampleIndex != 0) {
                  // The difference is applied to the previous sample's size. Sizes 300 and then +2
                  // give 302.
                  size += blockSizes[sampleIndex - 1];
                }
                blockSizes[sampleIndex] = size;
                totalSize += size;
                sampleIndex++;
                headerSize = endPosition;
              }
              currentSizes[lastIndex] = contentSize - extractor.blockTrackNumberLength - headerSize - totalSize;
            }
          } else {
            // Equal lacing splits the rest of the body evenly. Integer division means any
            // remainder belongs to no sample: 995 bytes over 4 samples gives 248 each, with 3
            // bytes left over.
            int frameBytes = contentSize - extractor.blockTrackNumberLength - 4;
            int count = extractor.blockSampleCount;
            Arrays.fill(sampleSizes, 0, count, frameBytes / count);
          }
        }
        byte[] data = scratch.data;
        // The timecode is a signed 16-bit big-endian value relative to the cluster. data[0] is a
        // signed byte, so shifting it keeps the sign: bytes 0xFF 0xFE give -2.
        int high = data[0] << 8;
        int timecode = data[1] & 0xff | high;
        long clusterTimecode = extractor.clusterTimecodeUs;
        extractor.blockTimeUs = extractor.toTimeUs(timecode) + clusterTimecode;
        // Flag 1 is set for every block of a track whose type is 1 (set from element 131 value 2).
        // For id 163 it is set only when the top bit of the flags byte is 1. Id 161 never sets it
        // from that bit.
        extractor.blockFlags = track.type != 1 && (id != 163 || (scratch.data[2] & 0x80) != 128) ? 0 : 1;
        extractor.blockState = 2;
        extractor.blockSampleIndex = 0;
      }
      // For id 163 each sample is written and committed right away. Sample times advance by
      // defaultSampleDurationNs converted to microseconds: with a duration of 20,000,000 ns,
      // sample 2 is stamped 40,000 us after the block time.
      if (id == 163) {
        while (true) {
          int index = extractor.blockSampleIndex;
          if (index >= extractor.blockSampleCount) {
            break;
          }
          int written = extractor.writeSample(input, track, extractor.blockSampleSizes[index], false);
          long blockTime = extractor.blockTimeUs;
          extractor.commitSample(track, extractor.blockSampleIndex * track.defaultSampleDurationNs / 1000 + blockTime, extractor.blockFlags, written, 0);
          extractor.blockSampleIndex++;
        }
        extractor.blockState = 0;
        return;
      }
      // For id 161 the samples are only written (the final argument is true), and the returned
      // sizes replace the stored ones. blockState is left at 2 on purpose, because case 165 below
      // acts only while the state is still 2.
      while (true) {
        int index = extractor.blockSampleIndex;
        if (index >= extractor.blockSampleCount) {
          return;
        }
        int[] sampleSizes = extractor.blockSampleSizes;
        sampleSizes[index] = extractor.writeSample(input, track, sampleSizes[index], true);
        extractor.blockSampleIndex++;
      }
    }
    switch (id) {
      case 165: {
        if (extractor.blockState == 2) {
          TrackEntry track = (TrackEntry) tracks.get(extractor.blockTrackNumber);
          int additionalId = extractor.blockAdditionalId;
          ByteHolder additionalData = extractor.blockAdditionalData;
          // Only additional id 4 on a "V_VP9" track is kept. Every other addition is skipped
          // unread.
          if (additionalId != 4 || !"V_VP9".equals(track.codecId)) {
            input.skipFully(contentSize);
            return;
          }
          additionalData.reset(contentSize);
          input.readFully(additionalData.data, 0, contentSize);
          // Unless additions are retained, data that starts with the shared prefix is cleared by
          // resetting the holder to length 0. Data shorter than the prefix, or data that differs
          // from it, is kept.
          if (!extractor.retainBlockAdditions) {
            byte[] data = additionalData.data;
            byte[] prefix = ByteSignatures.BLOCK_ADDITION_PREFIX;
            if (contentSize >= prefix.length) {
              for (int i = 0; i < prefix.length; i++) {
                if (data[i] != prefix[i]) {
                  return;
                }
              }
              additionalData.reset(0);
              return;
            }
          }
        }
        return;
      }
      case 16877: {
        extractor.requireTrack(id);
        TrackEntry track = extractor.currentTrack;
        int addIdType = track.blockAddIdType;
        // Extra data is stored only for the two accepted blockAddIdType values. Other types skip
        // the body.
        if (addIdType != 1685485123 && addIdType != 1685480259) {
          input.skipFully(contentSize);
          return;
        }
        byte[] extraData = new byte[contentSize];
        track.blockAddIdExtraData = extraData;
        input.readFully(extraData, 0, contentSize);
        return;
      }
      case 16981: {
        extractor.requireTrack(id);
        byte[] strippedBytes = new byte[contentSize];
        extractor.currentTrack.strippedHeaderBytes = strippedBytes;
        input.readFully(strippedBytes, 0, contentSize);
        return;
      }
      case 18402: {
        byte[] keyBytes = new byte[contentSize];
        input.readFully(keyBytes, 0, contentSize);
        extractor.requireTrack(id);
        extractor.currentTrack.encryptionKey = new EncryptionKey(keyBytes, 1, 0, 0);
        return;
      }
      case 21419:
        Arrays.fill(seekIdBytes.data, (byte) 0);
        // Up to 4 bytes are right-aligned into a zeroed 4-byte buffer, so readUnsignedInt yields
        // their big-endian value: bytes 12 34 become 0x1234. This requires contentSize ≤ 4.
        input.readFully(seekIdBytes.data, 4 - contentSize, contentSize);
        seekIdBytes.setPosition(0);
        extractor.seekEntryId = (int) seekIdBytes.readUnsignedInt();
        return;
      case 25506: {
        extractor.requireTrack(id);
        byte[] codecPrivate = new byte[contentSize];
        extractor.currentTrack.codecPrivate = codecPrivate;
        input.readFully(codecPrivate, 0, contentSize);
        return;
      }
      case 30322: {
        extractor.requireTrack(id);
        byte[] projectionData = new byte[contentSize];
        extractor.currentTrack.projectionData = projectionData;
        input.readFully(projectionData, 0, contentSize);
        return;
      }
      default:
        // Only the ids handled above may be routed here. Any other id is a hard error.
        throw BaseException.create(null, "Unexpected id: " + id);
    }
  }
// from onIntegerElement
  public void onIntegerElement(int id, long value) throws BaseException {
    ExtractorF extractor = (ExtractorF) target;
    switch (id) {
      case 131:
        extractor.requireTrack(id);
        // Track type codes from the file are mapped to internal types: 1→2, 2→1, 17→3, 33→5. Every
        // other code becomes -1.
        switch ((int) value) {
          case 1:
            extractor.currentTrack.type = 2;
            return;
          case 2:
            extractor.currentTrack.type = 1;
            return;
          case 17:
            extractor.currentTrack.type = 3;
            return;
          case 33:
            extractor.currentTrack.type = 5;
            return;
          default:
            extractor.currentTrack.type = -1;
            return;
        }
      case 136:
        extractor.requireTrack(id);
        extractor.currentTrack.flagDefault = value == 1L;
        return;
      case 137:
        extractor.requireChapter(id).trackNumber = value;
        return;
      case 145:
        extractor.requireChapter(id).timeStart = value;
        return;
      case 146:
        extractor.requireChapter(id).timeEnd = value;
        return;
      case 152:
        extractor.requireChapter(id).hidden = value == 1L;
        return;
      case 155:
        extractor.blockDurationUs = extractor.toTimeUs(value);
        return;
      case 159:
        extractor.requireTrack(id);
        extractor.currentTrack.channelCount = (int) value;
        return;
      case 176:
        extractor.requireTrack(id);
        // Values are narrowed with (int) casts, so anything above Integer.MAX_VALUE wraps around.
        extractor.currentTrack.width = (int) value;
        return;
      case 179:
        if (!extractor.cuesParsed) {
          extractor.requireCues(id);
          extractor.cueTimeUs = extractor.toTimeUs(value);
        }
        return;
      case 186:
        extractor.requireTrack(id);
        extractor.currentTrack.height = (int) value;
        return;
      case 215:
        extractor.requireTrack(id);
        extractor.currentTrack.number = (int) value;
        return;
      case 231:
        extractor.clusterTimecodeUs = extractor.toTimeUs(value);
        return;
      case 238:
        extractor.blockAdditionalId = (int) value;
        return;
      case 240:
        if (!extractor.cuesParsed) {
          extractor.requireCues(id);
          // Only the first position inside one cue point is kept. Element 183 resets both fields
          // to -1.
          if (extractor.cueRelativePosition == -1L) {
            extractor.cueRelativePosition = value;
          }
        }
        return;
      case 241:
        if (!extractor.cuesParsed) {
          extractor.requireCues(id);
          if (extractor.cueClusterPosition == -1L) {
            extractor.cueClusterPosition = value;
          }
        }
        return;
      case 247:
        if (!extractor.cuesParsed) {
          extractor.requireCues(id);
          extractor.cueTrack = (int) value;
        }
        return;
      case 251:
        extractor.blockHasReferenceBlock = true;
        return;
      case 16871:
        extractor.requireTrack(id);
        extractor.currentTrack.blockAddIdType = (int) value;
        return;
      case 16980:
        // These elements are checks only. Exactly one value, or one range, is accepted and
        // anything else aborts parsing.
        if (value != 3L) {
          throw BaseException.create(null, "ContentCompAlgo " + value + " not supported");
        }
        return;
      case 17029:
        if (value < 1L || value > 2L) {
          throw BaseException.create(null, "DocTypeReadVersion " + value + " not supported");
        }
        return;
      case 17143:
        if (value != 1L) {
          throw BaseException.create(null, "EBMLReadVersion " + value + " not supported");
        }
        return;
      case 18401:
        if (value != 5L) {
          throw BaseException.create(null, "ContentEncAlgo " + value + " not supported");
        }
        return;
      case 18408:
        if (value != 1L) {
          throw BaseException.create(null, "AESSettingsCipherMode " + value + " not supported");
        }
        return;
      case 20529:
        if (value != 0L) {
          throw BaseException.create(null, "ContentEncodingOrder " + value + " not supported");
        }
        return;
      case 20530:
        if (value != 1L) {
          throw BaseException.create(null, "ContentEncodingScope " + value + " not supported");
        }
        return;
      case 21420:
        // A seek position is stored as an absolute offset by adding the segment content start, so
        // the segment has to be seen first.
        extractor.seekEntryPosition = value + extractor.segmentContentPosition;
        return;
      case 21432:
        extractor.requireTrack(id);
        // Stereo modes 0, 1, 3 and 15 map to 0, 2, 1 and 3. Other values leave the track default
        // of -1.
        switch ((int) value) {
          case 0:
            extractor.currentTrack.stereoMode = 0;
            return;
          case 1:
            extractor.currentTrack.stereoMode = 2;
            return;
          case 3:
            extractor.currentTrack.stereoMode = 1;
            return;
          case 15:
            extractor.currentTrack.stereoMode = 3;
            return;
          default:
            return;
        }
      case 21680:
        extractor.requireTrack(id);
        extractor.currentTrack.displayWidth = (int) value;
        return;
      case 21682:
        extractor.requireTrack(id);
        extractor.currentTrack.displayUnit = (int) value;
        return;
      case 21690:
        extractor.requireTrack(id);
        extractor.currentTrack.displayHeight = (int) value;
        return;
      case 21930:
        extractor.requireTrack(id);
        extractor.currentTrack.flagForced = value == 1L;
        return;
      case 21938:
        extractor.requireTrack(id);
        extractor.currentTrack.bitsPerChannel = (int) value;
        return;
      case 21945:
        extractor.requireTrack(id);
        // File values 1 and 2 map to 2 and 1. Any other value leaves the default of -1.
        switch ((int) value) {
          case 1:
            extractor.currentTrack.colorRange = 2;
            return;
          case 2:
            extractor.currentTrack.colorRange = 1;
            return;
          default:
            return;
        }
      case 21946: {
        extractor.requireTrack(id);
        int colorTransfer = ColorMapping.toColorTransfer((int) value);
        // -1 from the mapping means no match, so the earlier value is kept.
        if (colorTransfer != -1) {
          extractor.currentTrack.colorTransfer = colorTransfer;
        }
        return;
      }
      case 21947: {
        extractor.requireTrack(id);
        int colorSpace = ColorMapping.toColorSpace((int) value);
        if (colorSpace != -1) {
          extractor.currentTrack.colorSpace = colorSpace;
        }
        return;
      }
      case 21948:
        extractor.requireTrack(id);
        extractor.currentTrack.maxContentLuminance = (int) value;
        return;
      case 21949:
        extractor.requireTrack(id);
        extractor.currentTrack.maxFrameAverageLuminance = (int) value;
        return;
      case 21998:
        extractor.requireTrack(id);
        extractor.currentTrack.maxBlockAdditionId = (int) value;
        return;
      case 22186:
        extractor.requireTrack(id);
        extractor.currentTrack.codecDelayNs = value;
        return;
      case 22203:
        extractor.requireTrack(id);
        extractor.currentTrack.seekPreRollNs = value;
        return;
      case 25188:
        extractor.requireTrack(id);
        extractor.currentTrack.audioBitDepth = (int) value;
        return;
      case 29636:
        extractor.requireChapter(id).uid = value;
        return;
      case 29637:
        extractor.requireTrack(id);
        extractor.currentTrack.uid = value;
        return;
      case 30114:
        extractor.discardPadding = value;
        return;
      case 30321:
        extractor.requireTrack(id);
        switch ((int) value) {
          case 0:
            extractor.currentTrack.projectionType = 0;
            return;
          case 1:
            extractor.currentTrack.projectionType = 1;
            return;
          case 2:
            extractor.currentTrack.projectionType = 2;
            return;
          case 3:
            extractor.currentTrack.projectionType = 3;
            return;
          default:
            return;
        }
      case 2352003:
        extractor.requireTrack(id);
        extractor.currentTrack.defaultSampleDurationNs = (int) value;
        return;
      case 2807729:
        extractor.timecodeScale = value;
        return;
      default:
        return;
    }
  }
// from onClose kinds 0 and 5 (not a library role: nothing constructs EventHandler kind 0 or 5, and they name members no file holds: AppGlobals.retryConnection, RetryHandler, ServerTriggerHolder.host; moved so the class builds)
      case 0: {
        MainActivity mainActivity = ((ActivityWrapper) target).mainActivity;
        AppGlobals.retryConnection(mainActivity.activeActivity, mainActivity.database, new RetryHandler(this, (byte) 26));
        return;
      }
      case 5:
        ((ServerTriggerHolder) target).host.reload();
        return;
// from onError kinds 0 and 5 (not a library role: nothing constructs EventHandler kind 0 or 5, and they name members no file holds: AppGlobals.retryConnection, RetryHandler, ServerTriggerHolder.host; moved so the class builds)
      case 0: {
        MainActivity mainActivity = ((ActivityWrapper) target).mainActivity;
        AppGlobals.retryConnection(mainActivity.activeActivity, mainActivity.database, new ResultHandler(this, (byte) 4));
        return;
      }
      case 5:
        ((ServerTriggerHolder) target).host.reload();
        return;
