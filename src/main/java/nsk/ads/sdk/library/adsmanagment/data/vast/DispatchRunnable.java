package nsk.ads.sdk.library.adsmanagment.data.vast;

import android.view.View;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialCalendarGridView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.my.tracker.obfuscated.i2;

import java.lang.ref.Reference;
import java.util.function.IntConsumer;

import valvovia.b08;
import valvovia.bke;
import valvovia.bs6;
import valvovia.f02;
import valvovia.ls4;
import valvovia.p70;
import valvovia.pc2;
import valvovia.q60;
import valvovia.r60;
import valvovia.sk;
import valvovia.tyc;
import valvovia.ud2;
import valvovia.zz7;

import yads.wk;

/**
 * kind selects the cast and the call, and argument is the int passed along. A target of the wrong
 * type for its kind throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final int argument;

    public final Object target;

    @Override
    public final void run() {
        int method = this.kind;
        int param = this.argument;
        Object obj = this.target;

        switch (method) {
            case 0: {
                VastVideoAdPlayer player = (VastVideoAdPlayer)obj;
                VastAdView view = player.vastView;
                View controls = view.player;

                if (controls != null) {
                    // argument is used as a View visibility value.
                    controls.setVisibility(param);
                }

                return;
            }

            case 1:
                ((IntConsumer)obj).accept(param);
                return;

            case 2: {
                q60 host = (q60)obj;
                r60 audio = host.b;

                // -3 and -2: transient focus loss, -1: focus loss, 1: focus gain
                if (param == -3 || param == -2) {

                    // -3 only sets state 3, unless attributes are present with content type 1. -2,
                    // and -3 with content type 1, send command 0 and set state 2.
                    if (param != -2) {
                        AudioAttributes attrs = audio.d;
                        if (attrs == null || attrs.contentType != 1) {
                            audio.c(3);
                            return;
                        }
                    }

                    com.google.android.exoplayer2.a playerControl = audio.c;
                    if (playerControl != null) {
                        playerControl.executePlayerCommand(0);
                    }

                    audio.c(2);

                } else {
                    // -1 sends command -1 before a() runs. 1 sets state 1 first and then sends
                    // command 1. Other values are only logged.
                    if (param != -1) {
                        if (param != 1) {
                            f02.w(param, "Unknown focus change type: ", "AudioFocusManager");
                        } else {
                            audio.c(1);
                            com.google.android.exoplayer2.a playerControl = audio.c;
                            if (playerControl != null) {
                                playerControl.executePlayerCommand(1);
                            }
                        }
                    } else {

                        com.google.android.exoplayer2.a playerControl = audio.c;
                        if (playerControl != null) {
                            playerControl.executePlayerCommand(-1);
                        }

                        audio.a();
                    }
                }

                return;
            }

            case 3: {
                bke holder = (bke)obj;
                p70 listener = (p70)holder.d;
                String tag = tyc.a;

                listener.onAudioSessionIdChanged(param);
                return;
            }

            case 4: {
                ls4 owner = (ls4)obj;
                ud2 chain = (ud2)owner.x;

                sk meta = chain.A();
                chain.F(meta, 1034, new pc2(meta, param, 3));
                return;
            }
            case 5: {
                MaterialButton btn = (MaterialButton)obj;
                int[] states = MaterialButton.O;
                btn.setIconSize(param);
                return;
            }

            case 6: {
                MaterialCalendarGridView grid = (MaterialCalendarGridView)obj;

                // 1 moves the selection forward and any other non-zero value moves it back. When
                // the adjuster returns -1, the selection stays at the current boundary.
                if (grid.hasFocus() && param != 0) {
                    zz7 adjuster = grid.a();
                    int target;

                    if (param == 1) {
                        target = adjuster.b(adjuster.f() + 1);

                        if (target == -1) {
                            target = adjuster.f();
                        }

                    } else {
                        target = adjuster.a(adjuster.c() - 1);

                        if (target == -1) {
                            target = adjuster.c();
                        }
                    }

                    grid.setSelection(target);
                }

                return;
            }

            case 7: {
                ((bs6)obj).B0(param);
                return;
            }

            case 8: {
                SideSheetBehavior behavior = (SideSheetBehavior)obj;

                Reference ref = behavior.q;
                // The reference may already be cleared; with no anchor view nothing happens.
                View anchor = ref != null ? (View)ref.get() : null;

                if (anchor != null) {
                    behavior.z(anchor, param, false);
                }
                return;
            }

            case 9: {
                i2.d((i2)obj, param);
                return;
            }

            default: {
                wk worker = (wk)obj;

                worker.a(param);
            }
        }
    }

    /**
     * Note the argument order: argument comes first, then kind.
     */
    public DispatchRunnable(int argument, int kind, Object target) {
        this.kind = kind;

        this.target = target;
        this.argument = argument;
    }

    /**
     * kind is always 6, and the adapter is not stored.
     */
    public DispatchRunnable(b08 adapter, MaterialCalendarGridView grid, int argument) {
        this.kind = 6;

        this.target = grid;
        this.argument = argument;
    }
}
