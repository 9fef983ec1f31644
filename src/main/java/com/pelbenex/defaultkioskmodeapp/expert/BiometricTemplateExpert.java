/*
 * Joins the biometric templates kept in shared preferences into one Base64 string and pairs it
 * with the number of templates stored. The injected SharedPreferenceService is the only source of
 * templates.
 */
package com.pelbenex.defaultkioskmodeapp.expert;

import android.util.Base64;

import com.pelbenex.defaultkioskmodeapp.MainActivity;
import com.pelbenex.defaultkioskmodeapp.domain.biometric.BiometricTemplate;
import com.pelbenex.defaultkioskmodeapp.service.prefrence.SharedPreferenceService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class BiometricTemplateExpert {

    public SharedPreferenceService sharedService;

    @Inject
    public BiometricTemplateExpert(SharedPreferenceService sharedService) {
        // Member injection through the static component runs only when the component exists, and
        // the assignment below runs after it, so sharedService always ends up as the argument
        // passed in.
        if (MainActivity.appComponent != null) {
            MainActivity.appComponent.inject(this);
        }
        this.sharedService = sharedService;
    }

    /**
     * Decodes each stored Base64 template, joins the raw bytes in list order and re-encodes the
     * whole with flag 0 (Base64.DEFAULT). For example, stored templates of 4 and 6 bytes give one
     * string encoding 10 bytes, with a count of 2, while an empty list gives a count of 0.
     */
    public BiometricTemplate getCurrentEmployeeTemplate() {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        for (String template : sharedService.getBiometricTemplates()) {
            byte[] byteData = Base64.decode(template, Base64.DEFAULT);
            try {
                outputStream.write(byteData);
            } catch (IOException e) {
                // ByteArrayOutputStream writes to memory; this catch exists only because
                // OutputStream.write declares IOException.
                e.printStackTrace();
            }
        }
        byte[] templates = outputStream.toByteArray();

        return new BiometricTemplate(new String(Base64.encode(templates, 0)), sharedService.getBiometricTemplates().size());
    }
}
