/*
 * Carries name, email, password and phone for a login call as Gson-mapped JSON. Each field is
 * written under a lowercase key and also read from its capitalized alternate.
 */
package com.valsaro.pets.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @Expose
    @SerializedName(value = "firstname", alternate = "FirstName")
    public String FirstName;

    @Expose
    @SerializedName(value = "lastname", alternate = "LastName")
    public String LastName;

    @Expose
    @SerializedName(value = "email", alternate = "Email")
    public String Email;

    @Expose
    @SerializedName(value = "password", alternate = "Password")
    public String Password;

    @Expose
    @SerializedName(value = "phone", alternate = "Phone")
    public String Phone;

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
