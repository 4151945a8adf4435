package com.privilin.lumos.viewmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.privilin.lumos.data.entities.profile.Profile;
import com.privilin.lumos.data.entities.profile.UploadSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Helpers of the photo and profile tests: images to upload, and a profile made the way the
 * create-profile screens make it.
 */
public abstract class StudioTestBase extends BackendTestBase {
    /** A PNG file of one colour, size pixels square. */
    protected static File png(int rgb, int size) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < size * size; i++) image.setRGB(i % size, i / size, rgb);
        File file = File.createTempFile("upload", ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    static UploadSource source(File file, String fileKey) {
        UploadSource source = new UploadSource();
        source.file = file;
        source.fileKey = fileKey;
        return source;
    }

    /**
     * Creates a profile (GeneratePhotoViewModel.createNewProfile), uploads two images through
     * presigned URLs and trains it (UploadHeadViewMode), then lists trained profiles until it shows.
     */
    protected static Profile trainedProfile() throws Exception {
        queuedProfile();
        GeneratePhotoViewModel generate = new GeneratePhotoViewModel();
        for (int i = 0; i < 5; i++) {
            List<Profile> trained = next(generate.getProfilesListData(), generate::profiles);
            if (!trained.isEmpty()) return trained.get(0);
        }
        assertFalse("the profile never finished training", true);
        return null;
    }

    /** Creates a profile, uploads two images and starts its training; returns its id. */
    protected static long queuedProfile() throws Exception {
        GeneratePhotoViewModel generate = new GeneratePhotoViewModel();
        long profileId = next(generate.getProfileId(), generate::createNewProfile).id;
        UploadHeadViewMode upload = new UploadHeadViewMode();
        int[] colours = {0xff0000, 0x0000ff};
        for (int i = 0; i < colours.length; i++) {
            UploadSource source = source(png(colours[i], 32), "face" + i + ".png");
            assertEquals(source.fileKey, next(upload.getSourceUploadLiveData(),
                    () -> upload.uploadProfileSourceByCos(source, profileId, "FRONTAL")));
        }
        next(upload.getStateUpdateLiveData(), () -> upload.uploadSourceState(profileId, "FRONTAL"));
        next(upload.getNormalTrainLiveData(), () -> upload.trainNormal(profileId));
        return profileId;
    }
}
