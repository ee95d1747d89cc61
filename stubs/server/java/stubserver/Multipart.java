// Stand-in backend (see Server): reads a multipart/form-data body into fields and file parts.
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class Multipart {
    private Multipart() {
    }

    /** Text fields go into body; each file part's size goes into request.files[name]. */
    static void parse(byte[] raw, String contentType, JsonObject body, JsonObject request) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        JsonObject files = new JsonObject();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) {
                files.addProperty(name.group(1), content.length());
            } else {
                body.addProperty(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        request.add("files", files);
    }
}
