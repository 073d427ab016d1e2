/*
 * Reads a sprite description from a bundled binary resource in one fixed sequence of fields and
 * turns it into an MSpriteData. The sections come in this order: animation ranges, frame headers,
 * per-frame clip records, image clips, and then pools of ellipse, line, rectangle, rounded
 * rectangle and positioner shapes. Images are produced through the caller's MSpriteImageLoader
 * while the image clip section is read. The loader is passed, for each image or each clip, the
 * orientations that the frame clip records ask of it. All tables are handed to the result only
 * after the whole stream has been read, so a read failure never returns partly filled data.
 */
package sk.minotra.animations;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class MSpriteLoader {

    /**
     * Every field must be read in exactly this order, because nothing in the stream marks where a
     * section begins. Counts read with readByte are signed, so only 0 to 127 animations or images
     * can be described.
     */
    public static MSpriteData loadMSprite(String spriteName, boolean splitImageClips, MSpriteImageLoader imageloader) throws Exception {
        if (imageloader == null) {
            throw new IllegalArgumentException("Image Loader cannot be null");
        }
        MSpriteData data = new MSpriteData(splitImageClips);
        // The resource is looked up through the class of the running MIDlet, so spriteName follows
        // Class.getResourceAsStream path rules.
        InputStream is = MIDlet.DEFAULT_MIDLET.getClass().getResourceAsStream(spriteName);
        DataInputStream dstrm = new DataInputStream(is);

        short[] animationTable,
         frameTable,
         framePoolTable,
         frameTableIndex,
         imageClipPool,
         imageIndex;

        int[] ellipseClipPool;
        int[] lineClipPool;
        int[] rectangleClipPool;
        int[] roundedRectangleClipPool;
        short[] positionerRectangleClipPool;
        try {

            // The version and class name are read only to move past them; their values are not
            // used.
            dstrm.readShort(); // Version
            dstrm.readUTF(); // class Name

            int noOfAnimation = dstrm.readByte(); //number of animations
            // Each animation takes two entries, its start and end frame index; for example 3
            // animations give a table of 6 shorts.
            animationTable = new short[noOfAnimation << 1];
            int i;
            for (i = 0; i < noOfAnimation; i++) {
                animationTable[i * 2] = dstrm.readShort();//start index
                animationTable[i * 2 + 1] = dstrm.readShort();//end index
            }

            int totalNoOfFrame = dstrm.readShort(); // number of all frame for all animation
            // Each frame takes four consecutive entries: duration, anchor, mX and mY.
            frameTable = new short[totalNoOfFrame * 4];

            for (i = 0; i < totalNoOfFrame; i++) {
                frameTable[i * 4] = dstrm.readShort(); // duration
                frameTable[i * 4 + 1] = dstrm.readByte(); // anchor
                frameTable[i * 4 + 2] = dstrm.readShort(); // mX
                frameTable[i * 4 + 3] = dstrm.readShort(); // mY
            }

            int length = dstrm.readShort(); // length of framePoolTable
            // Each clip record in framePoolTable takes four entries, so for example a length of 40
            // means 10 clip records.
            int totalNumberOfClips = length >> 2; // length / 4
            framePoolTable = new short[length];
            int noOfFrameInPool = dstrm.readShort();
            short index = 0;

            // For each pooled frame, this holds the first and the inclusive last index of its clip
            // entries in framePoolTable. For example, a first frame with 2 clips gets 0 and 7, and
            // the next frame starts at 8.
            frameTableIndex = new short[noOfFrameInPool << 1];
            for (i = 0; i < noOfFrameInPool; i++) {
                frameTableIndex[i * 2] = index;
                short noOfClips = dstrm.readShort();

                for (int j = 0; j < noOfClips; j++) {
                    framePoolTable[index++] = dstrm.readShort(); // image id
                    framePoolTable[index++] = dstrm.readShort(); // tdx
                    framePoolTable[index++] = dstrm.readShort(); // tdy
                    framePoolTable[index++] = dstrm.readByte(); // properties
                }
                // A frame with no clips gets a last index one below its first.
                frameTableIndex[i * 2 + 1] = (short) (index - 1);
            }

            //reads the image clip pools
            int noOfImagesClips = dstrm.readShort(); // total number of clips
            int noOfImages = dstrm.readByte(); // returns the number of images
            // Each image clip takes four shorts: x, y, w and h.
            imageClipPool = new short[noOfImagesClips << 2];
            index = 0;
            imageIndex = new short[noOfImages];
            short noOfClipsRead = 0;
            for (i = 0; i < noOfImages; i++) {
                // imageIndex[i] holds the global number of image i's first clip, that is, the
                // count of clips in all earlier images.
                imageIndex[i] = noOfClipsRead;
                int noOfClipsInThisImage = dstrm.readShort();
                Image[][] imageArrayForClips = new Image[noOfClipsInThisImage][];
                for (int j = 0; j < noOfClipsInThisImage; j++) {
                    short x = dstrm.readShort();
                    imageClipPool[index++] = x;
                    short y = dstrm.readShort();
                    imageClipPool[index++] = y;
                    short w = dstrm.readShort();
                    imageClipPool[index++] = w;
                    short h = dstrm.readShort();
                    imageClipPool[index++] = h;
                    if (splitImageClips) {
                        //Get the orientations used by the clip
                        byte orientationUsedInStudio = 0;
                        // Scans every clip record for the clips that use clip j of image i, and
                        // ORs their orientation bits together. This way one loaded bitmap can
                        // cover every orientation the frames use.
                        for (int k = 0; k < totalNumberOfClips; k++) {
                            int pos = k << 2;
                            int clipIndex = framePoolTable[pos];

                            //To use it for the bimap generation we need to check the orietation used in designer
                            short flag = framePoolTable[pos + 3];
                            // Bits 3 to 7 of the properties hold the image id. The masks keep only
                            // the low byte, so the sign extension from readByte does not affect
                            // the result.
                            byte imageId = (byte) ((flag & 0X00F8) >> 3);
                            // Converts the global clip index into an index within its own image,
                            // so it can be compared with j.
                            clipIndex = clipIndex - imageIndex[imageId];
                            if (clipIndex == j && (flag & 0X0001) == 0 && imageId == i) {
                                //If we need to split the image the we need to check for all the flag used in the designer
                                orientationUsedInStudio |= (byte) (flag & 0X0007);
                            }
                        }
                        // Only records with bit 0 clear count. Bit 0 is therefore always zero in
                        // the union, and shifting right by one leaves the two orientation bits.
                        // For example, properties 0x0E give image 1 and orientation 3.
                        imageArrayForClips[j] = imageloader.loadImageClip(spriteName, i, x, y, w, h, (byte) (orientationUsedInStudio >> 1));
                    }
                }
                noOfClipsRead += noOfClipsInThisImage;
                // Without splitting, the whole image is loaded once, using the orientation union
                // of all clips that reference it. imageVector then holds one loaded image per
                // image; with splitting it holds an array indexed by clip.
                if (!splitImageClips) {
                    byte orientationUsedInStudio = 0;
                    for (int k = 0; k < totalNumberOfClips; k++) {
                        //To use it for the bimap generation we need to check the orietation used in designer
                        short flag = framePoolTable[(k << 2) + 3];
                        byte imageId = (byte) ((flag & 0X00F8) >> 3);

                        if ((flag & 0X0001) == 0 && imageId == i) {
                            orientationUsedInStudio |= (byte) (flag & 0X0007);
                        }
                    }

                    data.imageVector.addElement(imageloader.loadImage(spriteName, i, (byte) (orientationUsedInStudio >> 1)));
                } else {
                    data.imageVector.addElement(imageArrayForClips);
                }

            }

            int noOfEllipseClip = dstrm.readShort();
            // Each ellipse takes five ints: four shorts followed by one int.
            ellipseClipPool = new int[noOfEllipseClip * 5];
            for (i = 0; i < noOfEllipseClip; i++) {

                ellipseClipPool[i * 5] = dstrm.readShort();
                ellipseClipPool[i * 5 + 1] = dstrm.readShort();
                ellipseClipPool[i * 5 + 2] = dstrm.readShort();
                ellipseClipPool[i * 5 + 3] = dstrm.readShort();
                ellipseClipPool[i * 5 + 4] = dstrm.readInt();
            }

            int noOfLineClip = dstrm.readShort();
            // Each line takes three ints: two shorts followed by one int.
            lineClipPool = new int[noOfLineClip * 3];
            for (i = 0; i < noOfLineClip; i++) {

                lineClipPool[i * 3] = dstrm.readShort();
                lineClipPool[i * 3 + 1] = dstrm.readShort();
                lineClipPool[i * 3 + 2] = dstrm.readInt();
            }

            int noOfRectangleClip = dstrm.readShort();
            rectangleClipPool = new int[noOfRectangleClip * 3];
            for (i = 0; i < noOfRectangleClip; i++) {
                rectangleClipPool[i * 3] = dstrm.readShort();
                rectangleClipPool[i * 3 + 1] = dstrm.readShort();
                rectangleClipPool[i * 3 + 2] = dstrm.readInt();
            }

            int noOfRoundedRectangleClip = dstrm.readShort();
            roundedRectangleClipPool = new int[noOfRoundedRectangleClip * 5];
            for (i = 0; i < noOfRoundedRectangleClip; i++) {
                roundedRectangleClipPool[i * 5] = dstrm.readShort();
                roundedRectangleClipPool[i * 5 + 1] = dstrm.readShort();
                roundedRectangleClipPool[i * 5 + 2] = dstrm.readShort();
                roundedRectangleClipPool[i * 5 + 3] = dstrm.readShort();
                roundedRectangleClipPool[i * 5 + 4] = dstrm.readInt();
            }

            int noOfPositionerRectangleClip = dstrm.readShort();
            // Each positioner rectangle takes two shorts.
            positionerRectangleClipPool = new short[noOfPositionerRectangleClip << 1];
            for (i = 0; i < noOfPositionerRectangleClip; i++) {
                positionerRectangleClipPool[i * 2] = dstrm.readShort();
                positionerRectangleClipPool[i * 2 + 1] = dstrm.readShort();
            }


        } catch (Exception e) {
            throw e;
        } finally {
            // The stream is closed whether reading succeeded or threw; the exception itself
            // propagates unchanged.
            if (dstrm != null) {
                dstrm.close();
            }
        }
        // The tables are stored here rather than inside the try block, so data is filled only
        // after every section was read.
        data.animationTable = animationTable;
        data.frameTable = frameTable;
        data.frameTableIndex = frameTableIndex;
        data.framePoolTable = framePoolTable;

        data.imageClipPool = imageClipPool;

        data.ellipseClipPool = ellipseClipPool;
        data.lineClipPool = lineClipPool;
        data.rectangleClipPool = rectangleClipPool;
        data.roundedRectangleClipPool = roundedRectangleClipPool;
        data.positionerRectangleClipPool = positionerRectangleClipPool;
        data.imageIndexTable = imageIndex;
        return data;
    }
}
