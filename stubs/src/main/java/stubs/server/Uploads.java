/*
 * Stand-in for the app's server: file uploads (upload: part "file"; uploads: parts "files", order
 * kept). Files stay in memory and are served back by GET at the relative URL returned.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import stubs.server.AppServer.Fail;
import stubs.server.AppServer.Part;

import java.util.ArrayList;
import java.util.List;

import static stubs.server.Store.obj;

final class Uploads {
    static void register(AppServer s) {
        Store st = s.store;
        s.on("upload", q -> {
            q.me();
            for (Part p : q.parts) if ("file".equals(p.name)) return obj("url", keep(st, p));
            throw new Fail(1, "请选择文件");
        });
        s.on("uploads", q -> {
            q.me();
            List<JSONObject> l = new ArrayList<>();
            for (Part p : q.parts) if ("files".equals(p.name)) l.add(obj("url", keep(st, p)));
            if (l.isEmpty()) throw new Fail(1, "请选择文件");
            return obj("sysOssEntityList", l);
        });
    }

    /** Keeps an uploaded part as a served file; returns its relative URL. */
    static String keep(Store st, Part p) {
        if (p.bytes.length == 0) throw new Fail(1, "文件为空");
        String n = p.filename == null ? "" : p.filename.toLowerCase();
        String ext = n.matches(".*\\.(png|jpg|jpeg|gif|webp)$") ? n.substring(n.lastIndexOf('.'))
                : p.type.contains("png") ? ".png" : ".jpg";
        String path = "files/" + st.id() + ext;
        st.files.put(path, p.bytes);
        return path;
    }
}
