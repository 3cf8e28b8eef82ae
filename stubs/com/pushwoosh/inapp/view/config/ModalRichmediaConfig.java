// Stand-in for the push service SDK's rich media window settings (com.pushwoosh.inapp.view.config.ModalRichmediaConfig).
package com.pushwoosh.inapp.view.config;

public class ModalRichmediaConfig {
}
