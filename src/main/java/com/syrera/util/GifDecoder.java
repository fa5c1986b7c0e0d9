/*
 * Decodes a GIF stream into composited ARGB_4444 frames with delays. decode resets state,
 * readHeader reads the screen size and global palette, then readContents loops over blocks until
 * the trailer or an error: graphic-control extensions set disposal, transparency and delay for the
 * next image, a NETSCAPE2.0 block sets loopCount, and each image goes through readFrame, which
 * LZW-decodes palette indices into mainPixels and has renderFrame paint them over the base left by
 * the previous frame. Every reader reports through the shared status field, and the loops stop
 * once it is non-OK.
 */
package com.syrera.util;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.util.Vector;

public class GifDecoder {
	
	protected Bitmap previousImage;
	protected int[] localColorTable;
	protected int[] activeColorTable;
	protected int globalColorTableSize;
	protected int delay;
	
	protected int transparentColorIndex;
	protected boolean hasTransparency;
	
	protected int previousBackgroundColor;
	protected boolean hasGlobalColorTable;
	
	protected int disposalMethod;
	protected boolean hasLocalColorTable;
	
	protected int pixelAspect;
	protected int loopCount = 1;
	
	protected Vector<GifFrame> frames;
	protected Bitmap currentBitmap;
	
	protected int lastFrameX, lastFrameY, lastFrameWidth, lastFrameHeight;
	protected int localColorTableSize, frameWidth, frameHeight;
	
	protected int[] globalColorTable;
	protected int width, status, height;
	
	protected short[] codePrefix;
	protected byte[] codeSuffix;
	protected byte[] pixelStack;
	
	protected byte[] mainPixels;
	protected byte[] block = new byte[256];
	
	protected boolean interlaced;
	protected InputStream input;
	
	protected int lastDisposalMethod;
	protected int backgroundColorIndex, backgroundColor;
	
	protected int frameCount, blockSize, frameX, frameY;
	
	/**
	 * reset() first discards frames from any earlier decode; the stream is closed in every case
	 * and close errors are ignored.
	 */
	public int decode(InputStream stream){
		reset();
		if(stream != null){
			input = stream;
			readHeader();
			if(!hasError()){
				readContents();
				if(frameCount<0)
					status=STATUS_FORMAT_ERROR;
			}
		} else {
			status=STATUS_OPEN_ERROR;
		}
		try{
			stream.close();
		}catch(Exception e){}
		return status;
	}
	
	public static final int STATUS_OK=0;
	public static final int STATUS_FORMAT_ERROR=1;
	public static final int STATUS_OPEN_ERROR=2;
	
	public Bitmap getFrame(final int frame){
		if(frameCount<=0){
			return null;
		} else {
			// Wraps the index, so with 3 frames a request for frame 5 returns frame 2.
			int n=frame % frameCount;
			return (frames.elementAt(n)).image;
		}
	}
	
	protected void renderFrame(){
		int[] dest=new int[width*height];
		if(lastDisposalMethod>0){
			switch(lastDisposalMethod){
			case 3:
				// frameCount already includes the frame being rendered, so with frameCount 4 this
				// picks index 1; with two or fewer frames the canvas starts blank.
				int n=frameCount-2;
				if(n>0){
					n=n-1;
					previousImage=getFrame(n);
				} else {
					previousImage=null;
				}
				break;
			}
			if(previousImage!=null){
				previousImage.getPixels(dest, 0, width, 0, 0, width, height);
				if(lastDisposalMethod==2){
					// Disposal 2 clears the last frame's rectangle to the old background, or to
					// transparent when the current frame uses transparency.
					int clearColor=!hasTransparency?previousBackgroundColor:0;
					for(int i=0;i<lastFrameHeight;i++){
						int j=(lastFrameY+i)*width+lastFrameX;
						for(int k=lastFrameWidth+j;j<k;j++){
							dest[j]=clearColor;
						}
					}
				}
			}
		}
		int rowStep=8;
		int passCount=1;
		int nextRow=0;
		for(int j=0;j<frameHeight;j++){
			int row=j;
			// Interlaced rows come in four passes: 0,8,16..., then 4,12..., then 2,6,10..., then
			// 1,3,5.... With frameHeight 10 the order is 0,8,4,2,6,1,3,5,7,9, while j still
			// indexes the source row in mainPixels.
			if(interlaced){
				if(nextRow>=frameHeight){
					passCount+=1;
					switch(passCount){
					case 1:
						break;
					case 2:
						nextRow=4;
						break;
					case 3:
						nextRow=2;
						rowStep=4;
						break;
					case 4:
						nextRow=1;
						rowStep=2;
					}
				}
				row=nextRow;
				nextRow+=rowStep;
			}
			int line=row+frameY;
			if(line<height){
				int lineStart=width*line;
				int colorBegin=lineStart+frameX;
				int colorMax=colorBegin+frameWidth;
				if(width+lineStart<colorMax){
					colorMax=width+lineStart;
				}
				int k=j*frameWidth;
				for(;colorBegin<colorMax;colorBegin++){
					int index=mainPixels[(k++)] & 0xFF;
					int pixel=activeColorTable[index];
					// Zero is either the transparent entry that readFrame blanked or a slot past
					// the palette's real colours, so the pixel underneath shows through.
					if(pixel!=0){
						dest[colorBegin]=pixel;
					}
				}
			}
		}
		currentBitmap=Bitmap.createBitmap(dest, width, height, Bitmap.Config.ARGB_4444);
	}
	
	// Decodes the LZW-compressed image data of the current frame into mainPixels.
	protected void decodeLzw(){
		if((mainPixels==null) || (mainPixels.length<frameWidth*frameHeight))
			mainPixels=new byte[frameWidth*frameHeight];
		// The 4096-entry tables match GIF's 12-bit code limit; they and mainPixels are reused
		// across frames and only grown.
		if(codePrefix==null)
			codePrefix=new short[4096];
		if(codeSuffix==null)
			codeSuffix=new byte[4096];
		if(pixelStack==null)
			pixelStack=new byte[4097];
		int dataSize=readByte();
		// For dataSize 8: clearCode 256, endCode 257, first free code 258, starting at 9 bits with
		// mask 511.
		int clearCode=1<<dataSize;
		int endCode=clearCode+1;
		int codeSize=dataSize+1;
		int codeMask=(1<<codeSize)-1;
		for(int i=0;i<clearCode;i++){
			codePrefix[i]=0;
			codeSuffix[i]=(byte)i;
		}
		int firstPixel=0;
		int decodedCount=0;
		int stackTop=0;
		int bytesLeft=0;
		int datum=0;
		int bits=0;
		int blockIndex=0;
		int nextCode=clearCode+2;
		int oldCode=-1;
		int pixelIndex=0;
		while(decodedCount<frameWidth*frameHeight){
			if(stackTop==0){
				// Bits are packed least-significant first across sub-blocks, so whole bytes are
				// shifted in above the held bits until a full code is ready.
				if(bits<codeSize){
					if(bytesLeft==0){
						bytesLeft=readBlock();
						if(bytesLeft<=0)
							break;
						blockIndex=0;
					}
					datum+=(block[blockIndex] & 0xFF) << bits;
					bits+=8;
					blockIndex+=1;
					bytesLeft--;
				} else {
					int code=datum & codeMask;
					datum >>= codeSize;
					bits-=codeSize;
					// A code beyond the next free slot, or the end code, stops decoding; pixels
					// not reached are zero-filled after the loop.
					if((code>nextCode) || (code==endCode))
						break;
					if(code==clearCode){
						codeSize=dataSize+1;
						codeMask=(1<<codeSize)-1;
						nextCode=clearCode+2;
						oldCode=-1;
					} else {
						if(oldCode==-1){
							pixelStack[stackTop]=codeSuffix[code];
							stackTop+=1;
							firstPixel=oldCode=code;
						} else {
							int expandCode=code;
							// A code equal to nextCode is not in the table yet: it expands to
							// oldCode's string plus that string's first pixel.
							if(code==nextCode){
								expandCode=oldCode;
								pixelStack[(stackTop++)]=(byte)firstPixel;
							}
							// Chains are walked from the last pixel back to the root, so pixels
							// are pushed in reverse and popped in order by the else branch.
							while(expandCode>clearCode){
								pixelStack[(stackTop++)]=codeSuffix[expandCode];
								expandCode=codePrefix[expandCode];
							}
							firstPixel=codeSuffix[expandCode] & 0xFF;
							if(nextCode>=4096)
								break;
							pixelStack[(stackTop++)]=(byte)firstPixel;
							codePrefix[nextCode]=(short)oldCode;
							codeSuffix[nextCode]=(byte)firstPixel;
							nextCode++;
							// Widens codes as the table grows: at nextCode 512 with mask 511,
							// codeSize becomes 10 and the mask 1023.
							if(((nextCode & codeMask)==0) && (nextCode<4096)){
								codeSize+=1;
								codeMask+=nextCode;
							}
							oldCode=code;
						}
					}
				}
			} else {
				stackTop-=1;
				mainPixels[(pixelIndex++)]=pixelStack[stackTop];
				decodedCount+=1;
			}
		}
		for(int j=pixelIndex;j<frameWidth*frameHeight;j++){
			mainPixels[j]=0;
		}
	}
	
	protected int[] readColorTable(final int ncolors){
		int[] tab=null;
		// Reads the palette in one read call; fewer than 3*ncolors bytes sets a format error and
		// returns null. Entries are opaque ARGB in a 256-slot table, so any byte index is in
		// range; bytes 255,0,0 give 0xFFFF0000.
		byte[] c=new byte[3*ncolors];
		int n;
		try{
			n=input.read(c);
		}catch(Exception e){
			e.printStackTrace();
			n=0;
		}
		if(n<3*ncolors){
			status=STATUS_FORMAT_ERROR;
		}else{
			tab=new int[256];
			int i=0;
			for(int j=0;j<ncolors;j++){
				int r=c[(i++)] & 0xFF;
				int g=c[(i++)] & 0xFF;
				int b=c[(i++)] & 0xFF;
				tab[j]=(0xFF000000|(r << 16)|(g << 8)|b);
			}
		}
		return tab;
	}
	
	protected boolean hasError(){
		return status!=STATUS_OK;
	}
	
	protected void reset(){
		 status=STATUS_OK;
		 frameCount=0;
		 frames=new Vector<GifFrame>();
		 globalColorTable=null;
		 localColorTable=null;
	}
	protected int readByte(){
		int currByte=0;
		try{
			// At end of stream this returns -1, so readBlock sees no data and readContents flags a
			// format error.
			currByte=input.read();
		}catch(Exception e){
			status=STATUS_FORMAT_ERROR;
		}
		return currByte;
	}
	protected int readBlock(){
		// Loops because one read may return fewer bytes than asked; a short block sets a format
		// error, and the zero-length terminator returns 0.
		blockSize=readByte();
		int n=0;
		if(blockSize>0){
			try{
				int count=0;
				while(n<blockSize){
					count=input.read(block,n,blockSize-n);
					if(count==-1)
						break;
					n+=count;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			if(n<blockSize)
				status=STATUS_FORMAT_ERROR;
		}
		return n;
	}
	protected void readContents(){
		boolean done=false;
		while((!done) && (!hasError())){
			int code=readByte();
			switch(code){
			// 59 ends the stream, 33 starts an extension whose label byte follows, 44 starts an
			// image; anything else, end of stream included, is a format error.
			case 59:
				done=true;
				break;
			case 33:
				code=readByte();
				switch(code){
				case 249:
					readGraphicControl();
					break;
				case 255:
					readBlock();
					String app="";
					for(int i=0;i<11;i++){
						app+=(char)block[i];
					}
					if(app.equals("NETSCAPE2.0")){
						readNetscapeExtension();
					} else {
						skipBlocks();
					}
					break;
				case 1:
				case 254:
				default:
					skipBlocks();
				}
				break;
			case 44:
				readFrame();
				break;
			case 0:
			default:
				status=STATUS_FORMAT_ERROR;
			}
		}
	}
	protected void readGraphicControl(){
		readByte();
		int packed=readByte();
		// Disposal sits in bits 2-4 and 0 is treated as 1; the delay field is in hundredths of a
		// second, so 5 becomes 50 ms.
		disposalMethod=(packed & 0x1C) >> 2;
		if(disposalMethod==0)
			disposalMethod=1;
		hasTransparency=(packed & 0x1)!=0;
		delay=readShort()*10;
		transparentColorIndex=readByte();
		readByte();
	}
	protected void readHeader(){
		String id="";
		for(int i=0;i<6;i++){
			id+=(char)readByte();
		}
		if(!id.startsWith("GIF")){
			status=STATUS_FORMAT_ERROR;
			return;
		}
		readLogicalScreen();
		if((hasGlobalColorTable) && (!hasError())){
			globalColorTable=readColorTable(globalColorTableSize);
			if(globalColorTable!=null)
				backgroundColor=globalColorTable[backgroundColorIndex];
		}
	}
	protected void readFrame(){
		frameX=readShort();
		frameY=readShort();
		frameWidth=readShort();
		frameHeight=readShort();
		int packed=readByte();
		hasLocalColorTable=(packed & 0x80)!=0;
		// Packed byte: bit 7 local palette, bit 6 interlace, low 3 bits n giving 2^(n+1) colours,
		// so 7 gives 256.
		localColorTableSize=(int)Math.pow(2.0D,(packed & 0x7)+1);
		interlaced=(packed & 0x40)!=0;
		if(hasLocalColorTable){
			localColorTable=readColorTable(localColorTableSize);
			activeColorTable=localColorTable;
		} else {
			activeColorTable=globalColorTable;
			if(backgroundColorIndex==transparentColorIndex){
				backgroundColor=0;
			}
		}
		int save=0;
		// The transparent entry is zeroed in place so renderFrame skips it; since this may be the
		// shared global table, the saved colour is put back after rendering.
		if(hasTransparency && activeColorTable!=null){
			save=activeColorTable[transparentColorIndex];
			activeColorTable[transparentColorIndex]=0;
		}
		if(activeColorTable==null){
			status=STATUS_FORMAT_ERROR;
		}
		if(hasError()){
			return;
		}
		decodeLzw();
		skipBlocks();
		if(hasError()){
			return;
		}
		frameCount+=1;
		currentBitmap=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
		renderFrame();
		frames.addElement(new GifFrame(currentBitmap, delay));
		if(hasTransparency){
			activeColorTable[transparentColorIndex]=save;
		}
		saveFrameState();
	}
	
	protected void readLogicalScreen(){
		width = readShort();
		height = readShort();
		int packed=readByte();
		hasGlobalColorTable=(packed & 0x80)!=0;
		globalColorTableSize=2 << (packed & 7);
		backgroundColorIndex=readByte();
		pixelAspect=readByte();
	}
	
	protected void readNetscapeExtension(){
		do{
			readBlock();
			if(block[0]==1){
				loopCount=((block[1] & 0xFF) | ((block[2] & 0xFF) <<8));
			}
		}while(blockSize>0 && !hasError());
	}
	protected int readShort(){
		// Little-endian: Java evaluates the left readByte first, so bytes 0x2C,0x01 give 300.
		return readByte() | readByte() << 8;
	}
	
	protected void saveFrameState(){
		lastDisposalMethod=disposalMethod;
		lastFrameX=frameX;
		lastFrameY=frameY;
		lastFrameWidth=frameWidth;
		lastFrameHeight=frameHeight;
		previousImage=currentBitmap;
		previousBackgroundColor=backgroundColor;
		disposalMethod=0;
		hasTransparency=false;
		delay=0;
		localColorTable=null;
	}
	
	protected void skipBlocks(){
		do {
			readBlock();
		}while((blockSize>0) && (!hasError()));
	}
}
