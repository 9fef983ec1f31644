/*
 * Builds one Amazon S3 client at construction from a fixed key pair and the us-west-2 region, and
 * hands that same client to every getAmazonS3 caller.
 */
package com.pelbenex.defaultkioskmodeapp.s3;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;

public class S3Config {
    private static final String TAG = S3Config.class.getSimpleName();
    private final String AWS_KEY = "YOUR_AWS_ACCESS_KEY";
    private final String AWS_SCRETE_KEY = "YOUR_AWS_SECRET_KEY";

    private AmazonS3 amazonS3;

    public S3Config() {
        // Regions.fromName throws IllegalArgumentException for an unknown name, failing the
        // constructor.
        amazonS3 = new AmazonS3Client(new BasicAWSCredentials(AWS_KEY, AWS_SCRETE_KEY), Region.getRegion(Regions.fromName("us-west-2")));
    }

    public AmazonS3 getAmazonS3() {
        return amazonS3;
    }
}
