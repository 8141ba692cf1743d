/*
 * Turns effect command arguments into fixed-layout int arrays, with one parser per effect shape.
 * Each parser starts from its own defaults and walks the arguments in order. It only looks at
 * tokens that begin with "--": value flags take the form name(integer), and keyword flags switch
 * force mode or, for circles, the rotation axis. Unknown tokens are skipped, and a later flag
 * overrides an earlier one. The methods share no state, and callers must read results by index.
 * Each method has its own layout, but every array starts with r, g, b, particle size and delay.
 */
package elvinix.com.supereffects.utils;

public class CommandUtil {

    /**
     * Parse circle command flags.
     * The first three values are the RGB color.
     * @param args command arguments to convert to flags
     * @return flags [r, g, b, particlesize, delay, points, size, force, rotateid]
     */
    public static int[] circleflags(String[] args)
    {
        // These are the values returned when no flag overrides them. Rotation id 1 matches the
        // rotatey keyword and force 2 matches normal, so a bare command gives a normal-mode circle
        // rotating about y.
        int r = 0, g = 0, b = 0, particlesize = 1, delay = 10, points = 10, size = 1, force = 2, rotateid = 1;
        // An empty array returns the defaults unchanged. Tokens are applied left to right, so
        // "--r(10) --r(20)" ends with r = 20.
        for(String arg : args)
        {
            if(arg.startsWith("--"))
            {
                // replace strips every "--" in the token, not only the leading one, so "--a--b"
                // becomes "ab".
                String flag = arg.replace("--", "");
                String argument = null;
                // The value is cut from the raw token between its first "(" and its first ")", so
                // "--delay(20)" gives "20". Without both brackets it stays null. Every branch that
                // parses a value also demands both brackets, so parseInt never receives null.
                if(flag.contains("(") && flag.contains(")"))
                {
                    argument = arg.substring(arg.indexOf("(") + 1, arg.indexOf(")"));
                }
                // Matching is a case-sensitive substring test, so the order of branches matters.
                // "particleSize(" has a capital S and therefore never reaches the "size(" branch,
                // but "--particlesize(2)" does reach it and sets size. A prefix is also accepted,
                // so "--xr(5)" sets r.
                if(flag.contains("particleSize(") && flag.contains(")"))
                {
                    // A value that is not an integer makes parseInt throw NumberFormatException to
                    // the caller. No range is enforced, so r(300) or a negative delay is returned
                    // as given.
                    particlesize = Integer.parseInt(argument);
                }
                else if(flag.contains("points(") && flag.contains(")"))
                {
                    points = Integer.parseInt(argument);
                }
                else if(flag.contains("delay(") && flag.contains(")"))
                {
                    delay = Integer.parseInt(argument);
                }
                else if(flag.contains("size(") && flag.contains(")"))
                {
                    size = Integer.parseInt(argument);
                }
                else if(flag.contains("r(") && flag.contains(")"))
                {
                    r = Integer.parseInt(argument);
                }
                else if(flag.equalsIgnoreCase("rotatex"))
                {
                    rotateid = 2;
                }
                else if(flag.equalsIgnoreCase("rotatez"))
                {
                    rotateid = 3;
                }
                else if(flag.equalsIgnoreCase("rotatey"))
                {
                    rotateid = 1;
                }
                else if(flag.contains("g(") && flag.contains(")"))
                {
                    g = Integer.parseInt(argument);
                }
                else if(flag.contains("b(") && flag.contains(")"))
                {
                    b = Integer.parseInt(argument);
                }
                else if(flag.equalsIgnoreCase("force"))
                {
                    force = 1;
                }
                else if(flag.equalsIgnoreCase("normal"))
                {
                    force = 2;
                }
            }
        }
        // The layout is r, g, b, particle size, delay, points, size, force, rotation id, so index
        // 8 holds the axis chosen above.
        return new int[] {r, g, b, particlesize, delay, points, size, force, rotateid};
    }

    /**
     * Parses emitter flags using the same token rules as circleflags, adding width, length, height
     * and speed in place of points, size and rotation.
     */
    public static int[] emitterflags(String[] args)
    {
        // By default the box is 2 wide, 3 high and 2 long, with speed 1 and a delay of 1.
        int r = 0, g = 0, b = 0, width = 2, height = 3, length = 2, speed = 1, particlesize = 1, delay = 1, force = 2;
        for(String arg : args)
        {
            if(arg.startsWith("--"))
            {
                String flag = arg.replace("--", "");
                String argument = null;
                if(flag.contains("(") && flag.contains(")"))
                {
                    argument = arg.substring(arg.indexOf("(") + 1, arg.indexOf(")"));
                }
                if(flag.contains("particleSize(") && flag.contains(")"))
                {
                    particlesize = Integer.parseInt(argument);
                }
                else if(flag.contains("delay(") && flag.contains(")"))
                {
                    delay = Integer.parseInt(argument);
                }
                else if(flag.contains("r(") && flag.contains(")"))
                {
                    r = Integer.parseInt(argument);
                }
                else if(flag.contains("g(") && flag.contains(")"))
                {
                    g = Integer.parseInt(argument);
                }
                else if(flag.contains("b(") && flag.contains(")"))
                {
                    b = Integer.parseInt(argument);
                }
                else if(flag.contains("width(") && flag.contains(")"))
                {
                    width = Integer.parseInt(argument);
                }
                else if(flag.contains("length(") && flag.contains(")"))
                {
                    length = Integer.parseInt(argument);
                }
                else if(flag.contains("height(") && flag.contains(")"))
                {
                    height = Integer.parseInt(argument);
                }
                else if(flag.contains("speed(") && flag.contains(")"))
                {
                    speed = Integer.parseInt(argument);
                }
                else if(flag.equalsIgnoreCase("force"))
                {
                    force = 1;
                }
                else if(flag.equalsIgnoreCase("normal"))
                {
                    force = 2;
                }
            }
        }
        // The array order differs from the declaration order: width at 5, length at 6, height at
        // 7, speed at 8 and force at 9.
        return new int[] {r, g, b, particlesize, delay, width, length, height, speed, force};
    }

    /**
     * Parses sphere flags: colour, particle size, delay, speed, radius, particle count and force
     * mode.
     */
    public static int[] sphereflags(String[] args)
    {
        // A sphere uses 120 particles of radius 1 unless "--particles(n)" or "--radius(n)" is
        // given.
        int r = 0, g = 0, b = 0, speed = 1, radius = 1, particles = 120, particlesize = 1, delay = 1, force = 2;
        for(String arg : args)
        {
            if(arg.startsWith("--"))
            {
                String flag = arg.replace("--", "");
                String argument = null;
                if(flag.contains("(") && flag.contains(")"))
                {
                    argument = arg.substring(arg.indexOf("(") + 1, arg.indexOf(")"));
                }
                if(flag.contains("particleSize(") && flag.contains(")"))
                {
                    particlesize = Integer.parseInt(argument);
                }
                else if(flag.contains("delay(") && flag.contains(")"))
                {
                    delay = Integer.parseInt(argument);
                }
                else if(flag.contains("r(") && flag.contains(")"))
                {
                    r = Integer.parseInt(argument);
                }
                else if(flag.contains("g(") && flag.contains(")"))
                {
                    g = Integer.parseInt(argument);
                }
                else if(flag.contains("b(") && flag.contains(")"))
                {
                    b = Integer.parseInt(argument);
                }
                else if(flag.contains("speed(") && flag.contains(")"))
                {
                    speed = Integer.parseInt(argument);
                }
                else if(flag.contains("radius(") && flag.contains(")"))
                {
                    radius = Integer.parseInt(argument);
                }
                else if(flag.contains("particles(") && flag.contains(")"))
                {
                    particles = Integer.parseInt(argument);
                }
                else if(flag.equalsIgnoreCase("force"))
                {
                    force = 1;
                }
                else if(flag.equalsIgnoreCase("normal"))
                {
                    force = 2;
                }
            }
        }
        // The layout puts particles at 5, radius at 6, speed at 7 and force at 8, which is not the
        // order the locals were declared in.
        return new int[] {r, g, b, particlesize, delay, particles, radius, speed, force};
    }

    /**
     * Parses rain cloud flags: colour, particle size, delay, cloud size, density and force mode.
     */
    public static int[] raincloudflags(String[] args)
    {
        // The defaults are density 37, size 3 and delay 8.
        int r = 0, g = 0, b = 0, density = 37, size = 3, particlesize = 1, delay = 8, force = 2;
        for(String arg : args)
        {
            if(arg.startsWith("--"))
            {
                String flag = arg.replace("--", "");
                String argument = null;
                if(flag.contains("(") && flag.contains(")"))
                {
                    argument = arg.substring(arg.indexOf("(") + 1, arg.indexOf(")"));
                }
                if(flag.contains("particleSize(") && flag.contains(")"))
                {
                    particlesize = Integer.parseInt(argument);
                }
                else if(flag.contains("delay(") && flag.contains(")"))
                {
                    delay = Integer.parseInt(argument);
                }
                else if(flag.contains("r(") && flag.contains(")"))
                {
                    r = Integer.parseInt(argument);
                }
                else if(flag.contains("g(") && flag.contains(")"))
                {
                    g = Integer.parseInt(argument);
                }
                else if(flag.contains("b(") && flag.contains(")"))
                {
                    b = Integer.parseInt(argument);
                }
                else if(flag.contains("size(") && flag.contains(")"))
                {
                    size = Integer.parseInt(argument);
                }
                else if(flag.contains("density(") && flag.contains(")"))
                {
                    density = Integer.parseInt(argument);
                }
                else if(flag.equalsIgnoreCase("force"))
                {
                    force = 1;
                }
                else if(flag.equalsIgnoreCase("normal"))
                {
                    force = 2;
                }
            }
        }
        // The layout is r, g, b, particle size, delay, density, size, force.
        return new int[] {r, g, b, particlesize, delay, density, size, force};
    }

    /**
     * Parses helix flags: colour, particle size, delay, radius, height and force mode.
     */
    public static int[] helixflags(String[] args)
    {
        int r = 0, g = 0, b = 0, radius = 1, height = 3, particlesize = 1, delay = 8, force = 2;
        for(String arg : args)
        {
            if(arg.startsWith("--"))
            {
                String flag = arg.replace("--", "");
                String argument = null;
                if(flag.contains("(") && flag.contains(")"))
                {
                    argument = arg.substring(arg.indexOf("(") + 1, arg.indexOf(")"));
                }
                if(flag.contains("particleSize(") && flag.contains(")"))
                {
                    particlesize = Integer.parseInt(argument);
                }
                else if(flag.contains("delay(") && flag.contains(")"))
                {
                    delay = Integer.parseInt(argument);
                }
                else if(flag.contains("r(") && flag.contains(")"))
                {
                    r = Integer.parseInt(argument);
                }
                else if(flag.contains("g(") && flag.contains(")"))
                {
                    g = Integer.parseInt(argument);
                }
                else if(flag.contains("b(") && flag.contains(")"))
                {
                    b = Integer.parseInt(argument);
                }
                else if(flag.contains("radius(") && flag.contains(")"))
                {
                    radius = Integer.parseInt(argument);
                }
                else if(flag.contains("height(") && flag.contains(")"))
                {
                    height = Integer.parseInt(argument);
                }
                else if(flag.equalsIgnoreCase("force"))
                {
                    force = 1;
                }
                else if(flag.equalsIgnoreCase("normal"))
                {
                    force = 2;
                }
            }
        }
        // Height sits at 5 and radius at 6, the reverse of the declaration order.
        return new int[] {r, g, b, particlesize, delay, height, radius, force};
    }

    /**
     * Parses tornado flags, adding a line count to the helix set of radius and height.
     */
    public static int[] tornadoflags(String[] args)
    {
        // The defaults are larger than the helix ones: radius 8, height 15, 6 lines, and particle
        // size 2 instead of 1.
        int r = 0, g = 0, b = 0, radius = 8, height = 15, lines = 6, particlesize = 2, delay = 5, force = 2;
        for(String arg : args)
        {
            if(arg.startsWith("--"))
            {
                String flag = arg.replace("--", "");
                String argument = null;
                if(flag.contains("(") && flag.contains(")"))
                {
                    argument = arg.substring(arg.indexOf("(") + 1, arg.indexOf(")"));
                }
                if(flag.contains("particleSize(") && flag.contains(")"))
                {
                    particlesize = Integer.parseInt(argument);
                }
                else if(flag.contains("delay(") && flag.contains(")"))
                {
                    delay = Integer.parseInt(argument);
                }
                else if(flag.contains("r(") && flag.contains(")"))
                {
                    r = Integer.parseInt(argument);
                }
                else if(flag.contains("g(") && flag.contains(")"))
                {
                    g = Integer.parseInt(argument);
                }
                else if(flag.contains("b(") && flag.contains(")"))
                {
                    b = Integer.parseInt(argument);
                }
                else if(flag.contains("radius(") && flag.contains(")"))
                {
                    radius = Integer.parseInt(argument);
                }
                else if(flag.contains("height(") && flag.contains(")"))
                {
                    height = Integer.parseInt(argument);
                }
                else if (flag.contains("lines(") && flag.contains(")"))
                {
                    lines = Integer.parseInt(argument);
                }
                else if(flag.equalsIgnoreCase("force"))
                {
                    force = 1;
                }
                else if(flag.equalsIgnoreCase("normal"))
                {
                    force = 2;
                }
            }
        }
        // Height is at 5 and radius at 6, as in helixflags, but lines is appended after force at
        // index 8, so force stays at 7 in both layouts.
        return new int[] {r, g, b, particlesize, delay, height, radius, force, lines};
    }

    /**
     * Parses spiral flags: colour, particle size, delay, size and force mode, with no rotation
     * option.
     */
    public static int[] spiralflags(String[] args)
    {
        int r = 0, g = 0, b = 0, particlesize = 1, delay = 3, size = 1, force = 2;
        for(String arg : args)
        {
            if(arg.startsWith("--"))
            {
                String flag = arg.replace("--", "");
                String argument = null;
                if(flag.contains("(") && flag.contains(")"))
                {
                    argument = arg.substring(arg.indexOf("(") + 1, arg.indexOf(")"));
                }
                if(flag.contains("particleSize(") && flag.contains(")"))
                {
                    particlesize = Integer.parseInt(argument);
                }
                else if(flag.contains("delay(") && flag.contains(")"))
                {
                    delay = Integer.parseInt(argument);
                }
                else if(flag.contains("r(") && flag.contains(")"))
                {
                    r = Integer.parseInt(argument);
                }
                else if(flag.contains("g(") && flag.contains(")"))
                {
                    g = Integer.parseInt(argument);
                }
                else if(flag.contains("b(") && flag.contains(")"))
                {
                    b = Integer.parseInt(argument);
                }
                else if(flag.contains("size(") && flag.contains(")"))
                {
                    size = Integer.parseInt(argument);
                }
                else if(flag.equalsIgnoreCase("force"))
                {
                    force = 1;
                }
                else if(flag.equalsIgnoreCase("normal"))
                {
                    force = 2;
                }
            }
        }
        // This is the shortest layout: r, g, b, particle size, delay, size, force.
        return new int[] {r, g, b, particlesize, delay, size, force};
    }
}
