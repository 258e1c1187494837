package com.valsaro.bassdk.models;

import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.exceptionhandlersdk.utils.AsdkContextProvider;

/**
 * The notification email templates for a biometric registration, change or removal. The name is
 * sent as the notification process; the face templates serve devices whose preferred biometry is
 * face.
 */
public enum TemplateId {
    BIO_AUTH_CREATION,
    BIO_AUTH_CHANGE,
    BIO_AUTH_DELETE,
    FACE_AUTH_CREATION,
    FACE_AUTH_CHANGE,
    FACE_AUTH_DELETE;

    private static boolean isFace() {
        return AsdkContextProvider.context != null && BasUtils.BiometryType.FaceId.toString()
                .equals(BasUtils.getPreferredBioMetricType(AsdkContextProvider.context));
    }

    public static TemplateId getBioTemplateCreation() {
        return isFace() ? FACE_AUTH_CREATION : BIO_AUTH_CREATION;
    }

    public static TemplateId getBioTemplateChange() {
        return isFace() ? FACE_AUTH_CHANGE : BIO_AUTH_CHANGE;
    }

    public static TemplateId getBioTemplateDelete() {
        return isFace() ? FACE_AUTH_DELETE : BIO_AUTH_DELETE;
    }
}
