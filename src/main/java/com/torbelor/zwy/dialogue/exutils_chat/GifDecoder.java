package com.torbelor.zwy.dialogue.exutils_chat;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

/**
 * Decodes a whole GIF at once into full-canvas ARGB_4444 bitmaps, one per image. Each bitmap is
 * already composited over earlier frames according to their disposal methods.
 */
public class GifDecoder {

	/** File read status: No errors. */
	public static final int STATUS_OK = 0;
	/** File read status: Error decoding file (may be partially decoded) */
	public static final int STATUS_FORMAT_ERROR = 1;
	/** File read status: Unable to open source. */
	public static final int STATUS_OPEN_ERROR = 2;
	protected InputStream input;
	protected int status;
	protected int width; // full image width
	protected int height; // full image height
	protected boolean hasGlobalColorTable;
	protected int globalColorTableSize;
	protected int[] globalColorTable; // global color table
	protected int backgroundIndex; // background color index
	protected int backgroundColor; // background color
	protected int previousBackgroundColor;
	protected int pixelAspectRatio; // pixel aspect ratio
	protected boolean hasLocalColorTable; // local color table flag
	protected int[] localColorTable; // current color table
	protected int[] activeColorTable; // current active color table
	protected boolean interlaced; // interlace flag
	protected int localColorTableSize; // local color table size
	protected boolean hasTransparency; // transparent color if given
	protected int transparentIndex; // transparent color index
	protected int delay; // delay in milliseconds
	protected int frameLeft;
	protected int frameTop;
	protected int frameWidth;
	protected int frameHeight;
	protected int previousFrameLeft;
	protected int previousFrameTop;
	protected int previousFrameWidth;
	protected int previousFrameHeight;
	// frames read from current file
	protected Vector frames;
	protected Bitmap previousFrame;
	protected Bitmap currentFrame;
	protected int frameCount;
	protected int loopCount = 1;
	protected int nextFrameIndex = 0;
	protected byte[] block = new byte[256]; // current data block
	protected int blockSize = 0; // block size
	// last graphic control extension info
	protected int disposalMethod = 0; // new frame disposal method
	protected int previousDisposalMethod = 0;
	// LZW decoder working arrays
	protected short[] prefixTable; // table of prefixes (codes)
	protected byte[] suffixTable; // table of suffixes (bytes)
	protected byte[] pixelStack; // stack of pixel indices
	protected byte[] indexPixels; // current decoded frame (indices)

	public int getFrameCount() {
		return frameCount;
	}

	public int getDelay(int n) {
		// Returns -1 for an index outside 0 to frameCount-1, and overwrites the delay field either
		// way.
		delay = -1;
		if ((n >= 0) && (n < frameCount)) {
			delay = ((GifFrame) frames.elementAt(n)).delay;
		}
		return delay;
	}

	/**
	 * Reads GIF image from stream
	 * 
	 * @param is
	 *            stream containing GIF file.
	 * @return read status code (0 = no errors)
	 */
	public int decode(InputStream is) {
		// Clears status, count and frames first, so an instance can decode again. Closing the
		// stream is attempted whatever the result.
		init();
		if (is != null) {
			input = is;
			readHeader();
			if (!hasError()) {
				readContents();
				if (frameCount < 0) {
					status = STATUS_FORMAT_ERROR;
				}
			}
		} else {
			status = STATUS_OPEN_ERROR;
		}
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Gets the first (or only) image read.
	 * 
	 * @return Bitmap containing first frame, or null if none.
	 */
	public Bitmap getFirstFrame() {
		return getFrame(0);
	}

	/**
	 * Gets the nth frame read from current source.
	 * 
	 * @return Bitmap containing nth frame, or null if invalid.
	 */
	public Bitmap getFrame(int n) {
		Bitmap im = null;
		if ((n >= 0) && (n < frameCount)) {
			im = ((GifFrame) frames.elementAt(n)).image;
		}
		return im;
	}

	/**
	 * Creates new frame image from current data (and previous frames as
	 * specified by their disposition codes).
	 */
	protected void composeFrame() {
		int[] color = null;
		int[] act = activeColorTable;
		int transp = -1;
		int dest = -1;
		int previousFrameDisposalCode = previousDisposalMethod;
		color = new int[width * height];
		// The previous frame's disposal picks the starting canvas. With 0 the canvas is blank; 1
		// copies the previous frame; 2 also clears that frame's rectangle; 3 uses an earlier
		// frame.
		if (previousFrameDisposalCode > 0) {
			if (previousFrameDisposalCode == 0x3) {
				// frameCount already includes the frame being composed, so frameCount - 2 is the
				// previous frame and n -= 1 is the one before it. With frameCount 4, frame index 1
				// is used.
				int n = frameCount - 2;
				if (n > 0) {
					n -= 1;
					previousFrame = getFrame(n);
				} else {
					previousFrame = null;
				}
			}
			if (previousFrame != null) {
				previousFrame.getPixels(color, 0, width, 0, 0, width, height);
				if (previousFrameDisposalCode == 0x2) {
					// The cleared rectangle gets the saved background color, or 0 (fully
					// transparent) when the current frame has transparency.
					if (!hasTransparency) {
						transp = previousBackgroundColor;
					} else {
						transp = 0x00000000;
					}
					for (int i = 0; (i < previousFrameHeight) && ((previousFrameTop + i) < height); i++) {
						int n1 = (previousFrameTop + i) * width
								+ previousFrameLeft;
						int n2 = n1 + previousFrameWidth;
						if (n2 > ((previousFrameTop + i + 1) * width)) {
							n2 = (previousFrameTop + i + 1) * width;
						}
						for (int k = n1; k < n2; k++) {
							color[k] = transp;
						}
					}
				}
			}
		}
		// Interlaced rows arrive in four passes starting at lines 0, 4, 2 and 1. For example, with
		// frameHeight 10 the decoded rows land on lines 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < frameHeight; i++) {
			int line = i;
			if (interlaced) {
				if (iline >= frameHeight) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					case 4:
						iline = 1;
						inc = 2;
						break;
					default:
						break;
					} // switch
				}
				line = iline;
				iline += inc;
			} // if
			line += frameTop;
			if (line < height) {
				int k = line * width;
				dest = k + frameLeft;
				int end = dest + frameWidth;
				if ((k + width) < end) {
					end = k + width;
				}
				int sx = i * frameWidth;
				while (dest < end) {
					int index = ((int) indexPixels[sx++]) & 0xff;
					int c = act[index];
					// Only the transparent slot holds 0, since every table entry has alpha 0xff.
					// Transparent pixels therefore keep what the canvas already had.
					if (c != 0) {
						color[dest] = c;
					}
					dest++;
				} // while
			} // if
		} // for
		currentFrame = Bitmap.createBitmap(color, width, height,
				Bitmap.Config.ARGB_4444);
	}

	/**
	 * Initializes or re-initializes reader
	 */
	protected void init() {
		status = STATUS_OK;
		frameCount = 0;
		frames = new Vector();
		globalColorTable = null;
		localColorTable = null;
	}

	/**
	 * Reads a single byte from the input stream.
	 */
	protected int readByte() {
		// End of stream returns -1 unchanged; only an exception sets STATUS_FORMAT_ERROR.
		int curByte = 0;
		try {
			curByte = input.read();
		} catch (Exception e) {
			status = STATUS_FORMAT_ERROR;
		}
		return curByte;
	}

	/**
	 * Reads next variable length block from input.
	 * 
	 * @return number of bytes stored in "buffer"
	 */
	protected int readBlock() {
		// The length byte is 0 to 255, so block always has room. Reading loops because one read
		// may return fewer bytes. A zero length ends a block sequence.
		blockSize = readByte();
		int n = 0;
		if (blockSize > 0) {
			try {
				int count = 0;
				while (n < blockSize) {
					count = input.read(block, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR;
			}
		}
		return n;
	}

	/**
	 * Reads color table as 256 RGB integer values
	 * 
	 * @param ncolors
	 *            int number of colors to read
	 * @return int array containing 256 colors (packed ARGB with full alpha)
	 */
	protected int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		int[] tab = null;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			// Reading loops because one read may return fewer bytes; a table still short at end
			// of stream counts as a format error.
			int count = 0;
			while (n < nbytes) {
				count = input.read(c, n, nbytes - n);
				if (count == -1) {
					break;
				}
				n += count;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR;
		} else {
			tab = new int[256]; // max size to avoid bounds checks
			int i = 0;
			int j = 0;
			while (i < ncolors) {
				int r = ((int) c[j++]) & 0xff;
				int g = ((int) c[j++]) & 0xff;
				int b = ((int) c[j++]) & 0xff;
				// Each entry is packed with full alpha; for example, bytes 0x12, 0x34, 0x56 give
				// 0xff123456.
				tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return tab;
	}

	public Bitmap nextFrame() {
		// The index is pre-incremented, so the first call after decode returns frame 1. It wraps
		// to 0 after the last frame.
		nextFrameIndex++;
		if (nextFrameIndex > (frames.size() - 1)) {
			nextFrameIndex = 0;
		}
		return ((GifFrame) frames.elementAt(nextFrameIndex)).image;
	}

	/**
	 * Decodes LZW image data into pixel array.
	 */
	protected void decodeImageData() {
		// Decodes one frame's LZW data into indexPixels. With a minimum code size of 8, clear is
		// 256, end is 257, new codes start at 258, and codes are 9 bits wide. Tables hold 4096
		// entries, the 12-bit maximum.
		int NullCode = -1;
		int npix = frameWidth * frameHeight;
		int available, clear, code_mask, code_size, end_of_information, in_code, old_code, bits, code, count, i, datum, data_size, first, top, bi, pi;
		if ((indexPixels == null) || (indexPixels.length < npix)) {
			indexPixels = new byte[npix]; // allocate new pixel array
		}
		if (prefixTable == null) {
			prefixTable = new short[4096];
		}
		if (suffixTable == null) {
			suffixTable = new byte[4096];
		}
		if (pixelStack == null) {
			pixelStack = new byte[4097];
		}
		// Initialize GIF data stream decoder.
		data_size = readByte();
		clear = 1 << data_size;
		end_of_information = clear + 1;
		available = clear + 2;
		old_code = NullCode;
		code_size = data_size + 1;
		code_mask = (1 << code_size) - 1;
		for (code = 0; code < clear; code++) {
			prefixTable[code] = 0;
			suffixTable[code] = (byte) code;
		}
		// Decode GIF pixel stream.
		datum = bits = count = first = top = pi = bi = 0;
		for (i = 0; i < npix;) {
			if (top == 0) {
				if (bits < code_size) {
					// Load bytes until there are enough bits for a code.
					if (count == 0) {
						// Read a new data block.
						count = readBlock();
						if (count <= 0) {
							break;
						}
						bi = 0;
					}
					datum += (((int) block[bi]) & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}
				// Get the next code.
				code = datum & code_mask;
				datum >>= code_size;
				bits -= code_size;
				// Interpret the code
				if ((code > available) || (code == end_of_information)) {
					break;
				}
				if (code == clear) {
					// Reset decoder.
					code_size = data_size + 1;
					code_mask = (1 << code_size) - 1;
					available = clear + 2;
					old_code = NullCode;
					continue;
				}
				if (old_code == NullCode) {
					pixelStack[top++] = suffixTable[code];
					old_code = code;
					first = code;
					continue;
				}
				in_code = code;
				// A code not yet in the table stands for the previous string plus that string's
				// first pixel.
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = old_code;
				}
				while (code > clear) {
					pixelStack[top++] = suffixTable[code];
					code = prefixTable[code];
				}
				first = ((int) suffixTable[code]) & 0xff;
				// Add a new string to the string table,
				if (available >= 4096) {
					break;
				}
				pixelStack[top++] = (byte) first;
				prefixTable[available] = (short) old_code;
				suffixTable[available] = (byte) first;
				available++;
				// Widens codes once the next free code needs another bit. For example, at 512 with
				// mask 511, code_size becomes 10 and the mask 1023.
				if (((available & code_mask) == 0) && (available < 4096)) {
					code_size++;
					code_mask += available;
				}
				old_code = in_code;
			}
			// Pop a pixel off the pixel stack.
			top--;
			indexPixels[pi++] = pixelStack[top];
			i++;
		}
		for (i = pi; i < npix; i++) {
			indexPixels[i] = 0; // clear missing pixels
		}
	}

	/**
	 * Returns true if an error was encountered during reading/decoding
	 */
	protected boolean hasError() {
		return status != STATUS_OK;
	}

	/**
	 * Main file parser. Reads GIF content blocks.
	 */
	protected void readContents() {
		// read GIF file content blocks
		boolean done = false;
		while (!(done || hasError())) {
			int code = readByte();
			switch (code) {
			case 0x21: // extension
				code = readByte();
				switch (code) {
				case 0xf9: // graphics control extension
					readGraphicControl();
					break;
				case 0xff: // application extension
					readBlock();
					String app = "";
					// Application extensions begin with an 11-byte identifier. Only NETSCAPE2.0,
					// which carries the loop count, is parsed.
					for (int i = 0; i < 11; i++) {
						app += (char) block[i];
					}
					if (app.equals("NETSCAPE2.0")) {
						readNetscapeExtension();
					} else {
						skipBlocks(); // don't care
					}
					break;
				default: // uninteresting extension
					skipBlocks();
				}
				break;
			case 0x2c: // image separator
				readImage();
				break;
			case 0x3b: // terminator
				done = true;
				break;
			case 0x00: // bad byte, but keep going and see what happens
				break;
			default:
				status = STATUS_FORMAT_ERROR;
			}
		}
	}

	protected void readGraphicControl() {
		readByte();
		int packed = readByte();
		// Disposal is held in bits 2-4, and 0 (unspecified) is treated as 1. Delay is in
		// hundredths of a second, so 10 gives 100 ms.
		disposalMethod = (packed & 0x1c) >> 2;
		if (disposalMethod == 0) {
			disposalMethod = 1;
		}
		hasTransparency = (packed & 1) != 0;
		delay = readShort() * 10;
		transparentIndex = readByte();
		readByte();
	}

	/**
	 * Reads GIF file header information.
	 */
	protected void readHeader() {
		String id = "";
		for (int i = 0; i < 6; i++) {
			id += (char) readByte();
		}
		if (!id.startsWith("GIF")) {
			status = STATUS_FORMAT_ERROR;
		} else {
			readLogicalScreenDescriptor(); // logical screen descriptor
			if (hasGlobalColorTable && (!hasError())) {
				globalColorTable = readColorTable(globalColorTableSize); // read
																			// global
																			// color
																			// table
				if (globalColorTable != null) {
					backgroundColor = globalColorTable[backgroundIndex];
				}
			}
		}
	}

	protected void readImage() {
		frameLeft = readShort();
		frameTop = readShort();
		frameWidth = readShort();
		frameHeight = readShort();
		int packed = readByte();
		hasLocalColorTable = (packed & 0x80) != 0; // 1 - local color table
													// flag interlace
		interlaced = (packed & 0x40) != 0;
		// The table size is 2 << n for the low 3 bits: n = 0 gives 2 colors, and n = 7 gives 256.
		localColorTableSize = 2 << (packed & 0x7); // 3 - sort flag 4-5 -
													// reserved lct size
		if (hasLocalColorTable) { // read table
			localColorTable = readColorTable(localColorTableSize);
			activeColorTable = localColorTable;
		} else {
			activeColorTable = globalColorTable; // use the global table
			if (backgroundIndex == transparentIndex) { // replace background
														// color if matches
														// transparency index
				backgroundColor = 0;
			}
		}
		int save = 0;
		// The transparent slot is set to 0 so composeFrame skips it. It is restored after
		// composing, because the global table is reused by later frames.
		if (hasTransparency && (activeColorTable != null)) {
			save = activeColorTable[transparentIndex];
			activeColorTable[transparentIndex] = 0; // set transparent color if
													// specified
		}
		if (activeColorTable == null) {
			status = STATUS_FORMAT_ERROR; // no color table defined
		}
		if (hasError()) {
			return;
		}
		decodeImageData();
		skipBlocks();
		if (hasError()) {
			return;
		}
		frameCount++;
		// create new image to receive frame data
		currentFrame = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_4444);
		composeFrame();
		frames.addElement(new GifFrame(this, currentFrame, delay));
		if (hasTransparency) {
			activeColorTable[transparentIndex] = save;
		}
		advanceFrameState();
	}

	protected void readLogicalScreenDescriptor() {
		// logical screen size
		width = readShort();
		height = readShort();
		int packed = readByte();
		hasGlobalColorTable = (packed & 0x80) != 0; // 1 : global color table
													// flag
		globalColorTableSize = 2 << (packed & 7); // 2-4 : color resolution
													// 7 : gct size
		backgroundIndex = readByte(); // background color index
		pixelAspectRatio = readByte(); // pixel aspect ratio
	}

	protected void readNetscapeExtension() {
		do {
			readBlock();
			if (block[0] == 1) {
				int b1 = ((int) block[1]) & 0xff;
				int b2 = ((int) block[2]) & 0xff;
				loopCount = (b2 << 8) | b1;
			}
		} while ((blockSize > 0) && !hasError());
	}

	/**
	 * Reads next 16-bit value, LSB first
	 */
	protected int readShort() {
		// Java evaluates operands left to right, so the first byte is the low one; for example,
		// 0x2c then 0x01 gives 300.
		return readByte() | (readByte() << 8);
	}

	/**
	 * Resets frame state for reading next image.
	 */
	protected void advanceFrameState() {
		previousDisposalMethod = disposalMethod;
		previousFrameLeft = frameLeft;
		previousFrameTop = frameTop;
		previousFrameWidth = frameWidth;
		previousFrameHeight = frameHeight;
		previousFrame = currentFrame;
		previousBackgroundColor = backgroundColor;
		// A frame with no graphic control block keeps 0, so the frame after it starts from a blank
		// canvas.
		disposalMethod = 0x0; // 1 - no disposal specified: we encourage
								// loading of next frame 2 - restore to
								// background color 3 - restore to previous
		hasTransparency = false;
		delay = 0;
		localColorTable = null;
	}

	/**
	 * Skips variable length blocks up to and including next zero length block.
	 */
	protected void skipBlocks() {
		do {
			readBlock();
		} while ((blockSize > 0) && !hasError());
	}
}
