package com.galtaria.nikmaan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galtaria.nikmaan.Views.Activity.LogInActivity;
import com.galtaria.nikmaan.Views.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInTest extends AppTestBase {

    @Test
    public void launcherWithoutTokenOpensLogIn() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = nextStarted();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
    }
}
