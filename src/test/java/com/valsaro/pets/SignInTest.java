package com.valsaro.pets;

import com.valsaro.pets.fragment.DashboardFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.SignInService;

/** J1 and J4: a user signs in on the sign-in screen and lands on the home screen with their pets. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public final PetsAppDriver driver = new PetsAppDriver();

    @Test
    public void signInShowsThePetsOfTheAccount() throws Exception {
        PetsAppDriver.deleteAccountData();
        PetsAppDriver.createPet("Biscuit", "DOG");

        driver.signIn(SignInService.USER_ID, SignInService.PASSWORD);

        driver.awaitFragment(DashboardFragment.class);
        driver.awaitText("Biscuit");
    }
}
