// Stand-in for the push service SDK's stored registration settings (com.pushwoosh.repository.RegistrationPrefs).
package com.pushwoosh.repository;

public class RegistrationPrefs {
}
