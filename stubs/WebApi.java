// Stand-in for the host platform's web API: hands a notification given as JSON to the plug-in.
import com.alibaba.fastjson.JSON;

import kd.occ.ocdbd.api.MiniWxPayApiService;

public class WebApi {
    public static void main(String[] args) {
        System.out.println(JSON.toJSONString(new MiniWxPayApiService().doCustomService(JSON.parseObject(args[0]))));
    }
}
