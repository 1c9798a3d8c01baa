// Part of the API server stand-in (the app's own server can't be had): app-wide calls.
package com.dralavan.juefuwenhua.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The newest Android version (setting "version": its number, name, notes and the APK's file name)
 * and the guide images (setting "guide": version_no, default_image, images), all served under
 * /files/.
 */
final class CommonApi {
    private CommonApi() {
    }

    static void register(ApiServer s) {
        s.route("api/Auth/check_version", call -> {
            JsonObject version = Store.setting("version");
            JsonObject data = Store.pick(version, "app_android_version", "app_android_version_name", "app_android_update_detail");
            data.addProperty("app_android_update_url", "files/" + version.get("apk").getAsString());
            return data;
        });
        s.route("api/PublicApi/check_guide_img", call -> {
            JsonObject guide = Store.setting("guide");
            JsonObject data = Store.pick(guide, "version_no");
            data.addProperty("default_image", "files/" + guide.get("default_image").getAsString());
            JsonArray images = new JsonArray();
            for (JsonElement name : guide.getAsJsonArray("images")) {
                images.add("files/" + name.getAsString());
            }
            data.add("guide_image_list", images);
            return data;
        });
    }
}
