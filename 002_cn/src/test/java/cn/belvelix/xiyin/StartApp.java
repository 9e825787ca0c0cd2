package cn.belvelix.xiyin;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/** The program's start: the backend stand-in on 127.0.0.1, then the app under Robolectric. */
public final class StartApp {
    public static void main(String[] args) throws Exception {
        System.out.println("backend stand-in: " + Screens.server().baseUrl());
        // a new user's first run: meta asks for the guide and offers its activity dialogs
        Screens.server().showIntro(true);
        Screens.server().activityDialogs(true);
        Result result = JUnitCore.runClasses(StartScreens.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
