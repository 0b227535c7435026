// Stand-in for the ShareTrace install attribution SDK (not served here): the install data.
package cn.net.shoot.sharetracesdk;

public class AppData {

    public String paramsData;

    public String channel;

    @Override
    public String toString() {
        return "AppData{paramsData=" + paramsData + ", channel=" + channel + "}";
    }
}
