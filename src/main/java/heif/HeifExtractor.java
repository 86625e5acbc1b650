/*
 * Walks a HEIF file's top-level boxes with a state machine until it finds a box of one specific
 * type. It then publishes a single image/heic track whose metadata records that box's offsets and
 * hands the box's payload to a BoxSniffer, shifting its positions by the payload start. States: 0
 * reads a box header, 1 skips a box body, 2 sets up the inner extractor, 3 reads through it and 4
 * has ended. Running out of input before the box, or a failed inner sniff, ends the tracks with an
 * unseekable seek map.
 */
package heif;

import inputs.PositionedInput;

import extractor.BaseInput;
import app.platinum.pron.ButtonLayoutType;
import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;
import extractor.UnseekableSeekMap;

import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;

import app.ui4.AppHelpers;

import java.util.Objects;

import metadata.ImageItemEntry;

import mp4.BoxSniffer;

import text.BoxTypes;

public final class HeifExtractor implements Extractor {
    public BaseInput input;
    /**
     * Start of the target box's payload in the outer input; -1 until it is found, and again after
     * a seek to 0.
     */
    public long moovPosition = -1;
    public long atomSize;
    public int atomType;
    public PositionedInput bufferedInput;
    public BoxSniffer boxExtractor;
    /**
     * Header bytes consumed for the current box: 0 before reading, 8 for a compact header, 16 when
     * an extended size follows.
     */
    public int headerBytes;
    /**
     * Large enough for the 8-byte size and type plus an 8-byte extended size.
     */
    public final ParsableByteArray headerBuffer = new ParsableByteArray(16);
    public int state = 0;
    public ExtractorOutput output;

    @Override
    public boolean sniff(BaseInput input) {
        return AppHelpers.skipToFileTypeBox((ExtractorInput) input, true);
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
    }

    @Override
    public int read(BaseInput input, PositionHolder seekPosition) throws ParserException {
        // Loops through the states that produce no result until a read result can be returned.
        while (true) {
            int status = this.state;
            if (status != 0) {
                if (status != 1) {
                    if (status == 2) {
                        if (this.boxExtractor == null) {
                            this.boxExtractor = new BoxSniffer(BoxTypes.TARGET_BOX, 8);
                        }
                        this.bufferedInput = new PositionedInput(input, this.moovPosition);
                        // A payload the inner sniff rejects ends the tracks, and extraction stops
                        // in state 4.
                        if (!this.boxExtractor.sniff(this.bufferedInput)) {
                            ((ExtractorOutput) Objects.requireNonNull(this.output)).endTracks();
                            this.output.seekMap(new UnseekableSeekMap(-9223372036854775807L));
                            this.state = 4;
                        } else {
                            this.boxExtractor.init(new ButtonLayoutType(this.moovPosition, (ExtractorOutput) Objects.requireNonNull(this.output)));
                            this.state = 3;
                        }
                    } else if (status != 3) {
                        if (status != 4) {
                            throw new IllegalStateException();
                        }
                        return -1;
                    } else {
                        // Rewraps when the caller passes a different input object, so the wrapper
                        // never reads from a stale one.
                        if (this.bufferedInput == null || input != this.input) {
                            this.input = input;
                            this.bufferedInput = new PositionedInput(input, this.moovPosition);
                        }
                        // A result of 1 is a seek request from the inner extractor. For example,
                        // its position 100 with the payload starting at 5000 becomes an outer seek
                        // to 5100.
                        int result = this.boxExtractor.read(this.bufferedInput, seekPosition);
                        // the inner extractor seeks relative to the start of the embedded data
                        if (result == 1) {
                            seekPosition.position += this.moovPosition;
                        }
                        return result;
                    }
                } else {
                    // Skips the rest of a non-target box: its size minus the header already read.
                    // A 1000-byte box with an 8-byte header skips 992.
                    input.skipFully((int) (this.atomSize - ((long) this.headerBytes)));
                    this.headerBytes = 0;
                    this.state = 0;
                }
            } else {
                if (this.headerBytes == 0) {
                    // End of input is allowed here, so false at a box boundary means the target
                    // box was never found.
                    if (!input.readFully(this.headerBuffer.getData(), 0, 8, true)) {
                        ((ExtractorOutput) Objects.requireNonNull(this.output)).endTracks();
                        this.output.seekMap(new UnseekableSeekMap(-9223372036854775807L));
                        this.state = 4;
                        return -1;
                    }
                    this.headerBytes = 8;
                    this.headerBuffer.setPosition(0);
                    // Big-endian unsigned 32-bit size, then the 4-byte type; the buffer's read
                    // position is left at 8.
                    this.atomSize = this.headerBuffer.readUnsignedInt();
                    this.atomType = this.headerBuffer.readInt();
                }
                long size = this.atomSize;
                // Size 1 means a 64-bit size follows the type. It lands in bytes 8 to 15, which
                // the read position already points at, and headerBytes becomes 16.
                if (size == 1) {
                    input.readFully(this.headerBuffer.getData(), 8, 8);
                    this.headerBytes += 8;
                    this.atomSize = this.headerBuffer.readUnsignedLongToLong();
                }
                // Any other type moves to state 1, which skips the box; scanning then resumes at
                // the next header.
                if (this.atomType != 1836086884) {
                    this.state = 1;
                } else {
                    // The payload begins right after the header. For a box at 2000 with an 8-byte
                    // header and size 508, moovPosition is 2008, the entry records 2000 and 2008,
                    // and its length is 500.
                    long startOffset = input.getPosition();
                    this.moovPosition = startOffset;
                    ImageItemEntry mdatMotionPhotoMetadata = new ImageItemEntry(0L, startOffset - ((long) this.headerBytes), -9223372036854775807L, this.moovPosition, this.atomSize - this.headerBytes);
                    ((ExtractorOutput) Objects.requireNonNull(this.output)).track(1024, 4).format(new Format.Builder().setContainerMimeType("image/heic").setMetadata(new Metadata(new Metadata.Entry[]{mdatMotionPhotoMetadata})).build());
                    this.state = 2;
                }
            }
        }
    }

    @Override
    public void seek(long position, long timeUs) {
        // A seek to 0 restarts the scan from the first header and drops the inner extractor. Other
        // positions are forwarded only in state 3 and are otherwise ignored.
        if (position == 0) {
            this.state = 0;
            this.headerBytes = 0;
            this.moovPosition = -1;
            if (this.boxExtractor != null) {
                this.boxExtractor = null;
                return;
            }
            return;
        }
        if (this.state == 3) {
            ((BoxSniffer) Objects.requireNonNull(this.boxExtractor)).seek(position, timeUs);
        }
    }

    @Override
    public void release() {
        // Drops the reference to the inner extractor, so a later read has to build a new one.
        if (this.boxExtractor != null) {
            Objects.requireNonNull(this.boxExtractor);
            this.boxExtractor = null;
        }
    }
}
