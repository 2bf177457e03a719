// Stand-in for Iron's Spellbooks: only the members examplemod uses.
package io.redspace.ironsspellbooks.api.util;

import java.util.ArrayList;
import java.util.List;

/** The running camera shakes (clients near one shake their view). */
public class CameraShakeManager {
    public static final List<CameraShakeData> cameraShakeData = new ArrayList<>();

    public static void addCameraShake(CameraShakeData data) { cameraShakeData.add(data); }
}
