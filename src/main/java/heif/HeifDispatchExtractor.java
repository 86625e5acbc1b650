/*
 * Picks one of two extractors from bit 0 of the flags and forwards init, read, seek and release to
 * it. With the bit set, the delegate is an ActionSheetFragment built for image/heif, and sniffing
 * calls skipToFileTypeBox with false. Otherwise the delegate is a HeifExtractor, whose own sniff
 * calls the same helper with true.
 */
package heif;

import extractor.ActionSheetFragment;
import extractor.BaseInput;
import extractor.Extractor;
import extractor.ExtractorInput;
import extractor.ExtractorOutput;
import extractor.PositionHolder;

import app.ui4.AppHelpers;

import java.io.EOFException;
import java.io.IOException;

public final class HeifDispatchExtractor implements Extractor {
    public final Extractor delegate;
    public final boolean heifEnabled;

    public HeifDispatchExtractor(int flags) {
        boolean z = true;
        // Only bit 0 matters: flags 3 selects the image/heif delegate, while flags 2 selects
        // HeifExtractor.
        if ((flags & 1) == 0) {
            z = false;
        }
        this.heifEnabled = z;
        if (z) {
            this.delegate = new ActionSheetFragment(-1, -1, "image/heif");
        } else {
            this.delegate = new HeifExtractor();
        }
    }

    @Override
    public boolean sniff(BaseInput input) throws EOFException {
        if (this.heifEnabled) {
            return AppHelpers.skipToFileTypeBox((ExtractorInput) input, false);
        }
        return this.delegate.sniff(input);
    }

    @Override
    public void init(ExtractorOutput output) {
        this.delegate.init(output);
    }

    @Override
    public int read(BaseInput input, PositionHolder seekPosition) throws IOException {
        return this.delegate.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }

    @Override
    public void release() {
        this.delegate.release();
    }
}
