// Stand-in for the material library's obfuscated calendar constraints (com.google.android.material.datepicker.b_2).
package com.google.android.material.datepicker;

public class b_2 {
    public final n_2 start;
    public final n_2 end;
    public final e_2 validator;
    public final n_2 openAt;
    public final int firstDayOfWeek;

    /**
     * Unchecked; CalendarConstraints rejects openAt outside start and end.
     */
    public b_2(n_2 start, n_2 end, e_2 validator, n_2 openAt, int firstDayOfWeek) {
        this.start = start;
        this.end = end;
        this.validator = validator;
        this.openAt = openAt;
        this.firstDayOfWeek = firstDayOfWeek;
    }
}
