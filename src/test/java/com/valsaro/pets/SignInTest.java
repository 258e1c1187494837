package com.valsaro.pets;

import static org.junit.Assert.assertEquals;

import com.valsaro.pets.fragment.DashboardFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SignInService;

/** J1 and J4: a user signs in on the sign-in screen and lands on the home screen with their pets. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private PetsAppDriver driver;

    @BeforeClass
    public static void startServers() throws Exception {
        PetsAppDriver.startServers();
    }

    @AfterClass
    public static void stopServers() {
        PetsAppDriver.stopServers();
    }

    @Before
    public void setUp() throws Exception {
        driver = new PetsAppDriver();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void signInShowsThePetsOfTheAccount() throws Exception {
        PetsAppDriver.createPet(SignInService.USER_ID, "Biscuit", "DOG");

        driver.signIn(SignInService.USER_ID, SignInService.PASSWORD);

        driver.awaitFragment(DashboardFragment.class);
        assertEquals("Biscuit", driver.awaitText("Biscuit").getText().toString());
    }
}
