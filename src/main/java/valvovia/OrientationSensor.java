package valvovia;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;
import android.view.Surface;

import com.google.android.exoplayer2.video.spherical.OrientationListener.Listener;

/**
 * Converts rotation vector sensor events into orientation matrices for the listeners.
 */
public final class OrientationSensor implements SensorEventListener {

  public final Display display;
  public final OrientationListener.Listener[] listeners;

  public final float[] rotationMatrix;
  public final float[] remappedMatrix;
  public final float[] correctionMatrix;
  public boolean correctionApplied;
  public final float[] angles;

  public OrientationSensor(Display display, OrientationListener.Listener... listeners) {
    this.display = display;
    this.listeners = listeners;
    rotationMatrix = new float[16];
    remappedMatrix = new float[16];
    correctionMatrix = new float[16];
    angles = new float[3];
  }

  @Override
  public final void onSensorChanged(SensorEvent event) {
    SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
    int screenRotation = display.getRotation();
    // At ROTATION_0 the sensor axes already match the screen, so no remap is needed.
    if (screenRotation != Surface.ROTATION_0) {
      int worldAxisXSensorCoordinate;
      int worldAxisYSensorCoordinate;
      switch (screenRotation) {
        case Surface.ROTATION_90:
          worldAxisXSensorCoordinate = SensorManager.AXIS_Y;
          worldAxisYSensorCoordinate = SensorManager.AXIS_MINUS_X;
          break;
        case Surface.ROTATION_180:
          worldAxisXSensorCoordinate = SensorManager.AXIS_MINUS_X;
          worldAxisYSensorCoordinate = SensorManager.AXIS_MINUS_Y;
          break;
        case Surface.ROTATION_270:
          worldAxisXSensorCoordinate = SensorManager.AXIS_MINUS_Y;
          worldAxisYSensorCoordinate = SensorManager.AXIS_X;
          break;
        default:
          // An unknown rotation is reported and the event is dropped, and listeners are not called
          // for it.
          ErrorReporter.fail();
          return;
      }

      // remapCoordinateSystem needs separate input and output arrays. The matrix is therefore
      // copied out first and then remapped back into rotationMatrix.
      System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
      SensorManager.remapCoordinateSystem(
          remappedMatrix, worldAxisXSensorCoordinate, worldAxisYSensorCoordinate, rotationMatrix);
    }
    // Transform rotation matrix into azimuth/pitch/roll
    SensorManager.remapCoordinateSystem(
        rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_MINUS_Z, remappedMatrix);
    SensorManager.getOrientation(remappedMatrix, angles);
    // roll is taken before rotateM changes rotationMatrix. Angles come from remappedMatrix, not
    // from the rotated matrix.
    float roll = angles[2];

    // Rearrange the matrix so that it's suitable to be used with GL rotation.
    // The rearranged matrix shifts azimuth to apply against Y axis, instead of Z.
    Matrix.rotateM(rotationMatrix, 0, 90.0f, 1, 0, 0);

    // The correction is computed from the first event only and reused for every later one. This
    // class never resets correctionApplied.
    if (!correctionApplied) {
      ToStringHelper.computeCorrection(correctionMatrix, rotationMatrix);
      correctionApplied = true;
    }

    // Rearrange the matrix by adding the transformation from the correction matrix calculated
    // initially
    System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
    // multiplyMM must not write into one of its inputs. That is why the copy above is made first.
    Matrix.multiplyMM(rotationMatrix, 0, remappedMatrix, 0, correctionMatrix, 0);

    // Every listener passed to the constructor is notified.
    for (int i = 0; i < listeners.length; i++) {
      listeners[i].onOrientationChange(rotationMatrix, roll);
    }
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    // Do nothing.
  }
}
