/*
 * Immutable pair of a Base64 template string and the number of stored templates combined into it,
 * as built by BiometricTemplateExpert.
 */
package com.pelbenex.defaultkioskmodeapp.domain.biometric;

public class BiometricTemplate {

    private final String templates;
    private final int count;

    public BiometricTemplate(String templates, int count) {
        this.templates = templates;
        this.count = count;
    }

    public String getTemplates() {
        return templates;
    }

    public int getCount() {
        return count;
    }
}
